/*
 * Stand-in for the video analytics plugin's player adapter (not served): the adapter holds the
 * player it reports on and answers the plugin's questions about ads; the plugin itself, which would
 * send them to the analytics service, is not here.
 */
package adapter

abstract class PlayerAdapter<T>(player: T) {
    open val view: T? = player

    open fun getAdId(): String? = null
    open fun getAdSystem(): String? = null
    open fun getAdDuration(): Double? = null
    open fun getAdPosition(): Double? = null
    open fun getAdCount(): Int? = null
    open fun getSessionId(): String? = null
    open val cuePointCount: Int? get() = null
    open val cuePoints: List<Long> get() = emptyList()
    open val sdkVersion: String get() = ""

    /** Values the adapter reported for the current ad or playhead are cleared. */
    open fun clearAdInfo(params: Map<String, String>) {}

    open fun resetPlayhead(params: Map<String, String>) {}

    open fun unregisterListener() {}
}
