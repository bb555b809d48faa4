/*
 * Immutable event handed to trackers. toString labels it Event, not Event2.
 */
package app.analytics

data class Event2(
    val name: String,
    val properties: Map<String, String>?,
    val exception: Throwable?
) {
    override fun toString(): String =
        "Event(name=$name, properties=$properties, exception=$exception)"
}
