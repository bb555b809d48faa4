/*
 * Fills an analytics EventBuilder as an "error" event carrying the given extra data and throwable.
 */
package app.ui.more

import app.analytics.EventBuilder

class ErrorTrackingBlock(
    private val extraData: Map<String, String>,
    private val error: Throwable?
) : Function1<EventBuilder, Unit> {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.apply {
            name = "error"
            // The extra data is skipped when the builder has no properties map.
            properties?.putAll(extraData)
            eventBuilder.exception = error
        }
    }

}
