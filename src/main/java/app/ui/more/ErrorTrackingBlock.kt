package app.ui.more

import app.analytics.EventBuilder

/**
 * Marks an analytics event as "error" and adds extraData to its properties.
 */
class ErrorTrackingBlock(
    private val extraData: Map<String, String>,
    private val error: Throwable?
) : Function1<EventBuilder, Unit> {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.apply {
            name = "error"
            properties.value.putAll(extraData)
            eventBuilder.exception = error
        }
    }

}
