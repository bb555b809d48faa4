package app.analytics

/**
 * The app's analytics as its screens reach it: the Analytics2 that AnalyticsClient set up, or one
 * without trackers when nothing set it up.
 */
class Analytics3 private constructor(private val analytics: Analytics2) {
    fun track(block: EventBuilder.() -> Unit) = analytics.track(block)

    fun trackEvent(block: EventBuilder.() -> Unit) = analytics.track(block)

    fun trackEvent(eventName: String) = analytics.trackNamed(eventName)

    fun logEvent(eventName: String) = analytics.trackNamed(eventName)

    companion object {
        fun getInstance() = Analytics3(Analytics2.get(NoOpBuilder))

        fun get() = getInstance()

        fun instance() = getInstance()
    }
}
