/*
 * Sets the event name for the view-all analytics event.
 */
package containers

import app.analytics.EventBuilder

object ViewAllTracker : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "carousel.view-all"
    }
}
