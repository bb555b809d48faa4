package app.analytics

/**
 * Sets up the app's analytics once, at start; later calls keep the first set-up.
 */
object AnalyticsClient {
    fun analytics(block: AnalyticsBuilder.() -> Unit): Analytics2 = Analytics2.get(block)
}
