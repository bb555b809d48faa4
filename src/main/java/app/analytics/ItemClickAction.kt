/*
 * Fills an EventBuilder as an item click event carrying the component title, content id and item
 * title, where the first put for each key wins.
 */
package app.analytics

class ItemClickAction(
    private val componentTitle: String,
    private val contentId: String,
    private val title: String
) : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.apply {
            name = "action.click.item"
            putProperty("componentTitle", componentTitle)
            putProperty("contentId", contentId)
            putProperty("title", title)
        }
    }
}
