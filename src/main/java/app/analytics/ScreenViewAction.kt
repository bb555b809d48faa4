/*
 * Fills an EventBuilder as a screen view event with screen title and screen type properties, where
 * the first put for each key wins.
 */
package app.analytics

class ScreenViewAction(private val screenTitle: String, private val screenType: String) :
    (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.apply {
            name = "screen.view"
            putProperty("screenTitle", screenTitle)
            putProperty("screenType", screenType)
        }
    }
}
