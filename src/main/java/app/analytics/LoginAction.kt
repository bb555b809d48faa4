/*
 * Names an EventBuilder's event as a login action, adding no properties.
 */
package app.analytics

object LoginAction : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.apply {
            name = "action.login"
        }
    }
}
