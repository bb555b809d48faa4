/*
 * Leaves an AnalyticsBuilder unchanged, so passing it to get applies no configuration.
 */
package app.analytics

object NoOpBuilder : (AnalyticsBuilder) -> Unit {
    override fun invoke(p1: AnalyticsBuilder) {}
}
