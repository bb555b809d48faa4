package app.analytics

/**
 * What AnalyticsClient.analytics sets up: the properties sent with every event and the trackers
 * that receive them, in order.
 */
class AnalyticsBuilder {
    var properties: Map<String, String>? = null
    val interceptors = ArrayList<Tracker>()
}
