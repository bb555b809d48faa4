/*
 * Builds one event per call, hands it to every tracker in list order, then tells each tracker to
 * dispatch. Events carry the common properties merged in by EventBuilder. Trackers that are
 * enabled at construction are started first.
 */
package app.analytics

import app.ui.more.ErrorTrackingBlock

class AnalyticsImpl(
    private val trackers: ArrayList<Tracker>,
    private val commonProperties: Map<String, String>?
) : Analytics2 {
    /**
     * Trackers that are not enabled are not started, but the methods below still send them every
     * event.
     */
    init {
        trackers.forEach {
            if (it.isEnabled()) it.start()
        }
    }

    override fun track(block: EventBuilder.() -> Unit) {
        val event = EventBuilder().apply(block).build(commonProperties)
        trackers.forEach {
            // build throws on a null or empty name, so an event that reaches this point always has
            // a name.
            if (event.name.isNotEmpty()) {
                it.trackEvent(event)
                it.dispatch(2)
            }
        }
    }

    override fun trackNamed(eventName: String) {
        val event = EventBuilder(eventName).build(commonProperties)
        trackers.forEach {
            if (event.name.isNotEmpty()) {
                it.trackEvent(event)
                it.dispatch(2)
            }
        }
    }

    override fun trackWith(block: ErrorTrackingBlock) {
        val event = EventBuilder().apply(block).build(commonProperties)

        trackers.forEach {
            if (event.name.isNotEmpty()) {
                it.trackException(event)
                it.dispatch(4)
            }
        }
    }

    /**
     * Forwards the id to each tracker in turn, suspending on each call before moving to the next.
     */
    override suspend fun setMuid(muid: String) {
        trackers.forEach {
            it.setMuid(muid)
        }
    }
}
