/*
 * Defines the tracking entry point. The companion Lazy builds one AnalyticsImpl from an
 * AnalyticsBuilder that is configured by the first caller's block.
 */
package app.analytics

import app.ui.more.ErrorTrackingBlock

interface Analytics2 {

    fun track(
        block: EventBuilder.() -> Unit
    )

    fun trackNamed(eventName: String)

    fun trackWith(block: ErrorTrackingBlock)

    suspend fun setMuid(muid: String)

    /**
     * Only the block passed to the first get call is applied, and blocks passed later are ignored.
     */
    companion object : Lazy<Analytics2, AnalyticsBuilder.() -> Unit>(AnalyticsFactory)

    private object AnalyticsFactory : (AnalyticsBuilder.() -> Unit) -> Analytics2 {
        override fun invoke(p1: AnalyticsBuilder.() -> Unit): Analytics2 {
            val builder = AnalyticsBuilder().apply(p1)
            return AnalyticsImpl(builder.interceptors, builder.properties)
        }
    }
}
