/*
 * Collects a name, an optional exception and properties, then build merges in the common
 * properties to yield an Event2.
 */
package app.analytics

class EventBuilder(
    var name: String? = null,
    var exception: Throwable? = null
) {
    private val lazyProperties = lazy(MapFactory)

    val properties: MutableMap<String, String>? get() = lazyProperties.value

    fun build(commonProperties: Map<String, String>?): Event2 {
        require(!name.isNullOrEmpty()) { "Events should contain a name look at EVENT annotation class" }
        var finalProperties = commonProperties
        properties?.let {
            // Common entries overwrite event entries with the same key, e.g. screenType=a plus
            // common screenType=b gives b.
            if (!commonProperties.isNullOrEmpty()) {
                it += commonProperties
            }
            finalProperties = it
        }
        return Event2(name = name ?: "", properties = finalProperties, exception = exception)
    }

    fun putProperty(key: String, value: String) {
        val map = lazyProperties
        // Keeps the first value put for a key and ignores later puts.
        if (!map.value!!.containsKey(key)) {
            map.value[key] = value
        }
    }
}
