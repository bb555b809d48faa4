package app.analytics

/**
 * One analytics back end that the app's events are sent to.
 */
interface Tracker {
    fun isEnabled(): Boolean

    fun start()

    fun trackEvent(event: Event2)

    fun trackException(event: Event2)

    fun dispatch(priority: Int)

    suspend fun setMuid(muid: String)
}
