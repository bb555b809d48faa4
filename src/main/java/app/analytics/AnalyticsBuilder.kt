package app.analytics

/**
 * What the app's analytics are built from: its trackers and the properties every event carries.
 */
class AnalyticsBuilder {
    val trackers: ArrayList<Tracker> = ArrayList()
    var commonProperties: Map<String, String>? = null
}
