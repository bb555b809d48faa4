/*
 * Double-checked holder: the volatile read skips the lock once a value is set, and the initializer
 * runs only once.
 */
package app.analytics

/**
 * Thread-safe holder that creates its value once from the given initializer.
 */
open class Lazy<T, AnalyticsBuilder>(
    initializer: (AnalyticsBuilder) -> T
) {
    @Volatile
    var value: T? = null

    var initializer: ((AnalyticsBuilder) -> T)? = initializer

    fun get(analyticsBuilder: (AnalyticsBuilder)): T {
        return value ?: synchronized(this) {
            if (value == null) {
                initializer!!.invoke(analyticsBuilder).also {
                    value = it
                    // Clearing the initializer lets it, and anything it captures, be garbage
                    // collected.
                    this.initializer = null
                }
            } else {
                value
            } as T
        }
    }
}
