package app.analytics

/**
 * The app's analytics as its callers reach them.
 */
object Analytics {
    /**
     * The single instance; built with no trackers when nothing configured it first.
     */
    fun getInstance(): Analytics2 = Analytics2.get(NoOpBuilder)
}
