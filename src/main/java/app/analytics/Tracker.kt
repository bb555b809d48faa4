package app.analytics

/**
 * A destination of analytics events. Only enabled trackers are started; every tracker receives
 * each event, then is asked to dispatch what it holds.
 */
interface Tracker {
    fun isEnabled(): Boolean
    fun start()
    fun trackEvent(event: Event2)
    fun trackException(event: Event2)
    fun dispatch(priority: Int)
    suspend fun setMuid(muid: String)
}
