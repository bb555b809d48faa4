/*
 * Stand-in for the video analytics plugin's player adapter (not served): the adapter holds the
 * player it reports on and answers the plugin's questions about ads; the plugin itself, which would
 * send them to the analytics service, is not here. Once the app hands it the plugin's options
 * (YouboraConfig), the adapter opens its session: the /init request the plugin would send (host,
 * account code, transaction code, player) is written to the log instead.
 */
package adapter

import app.analytics2.YouboraConfig
import logging.AdLogger

abstract class PlayerAdapter<T>(player: T) {
    open val view: T? = player

    /** The plugin's options; the session starts when they are set. */
    var options: YouboraConfig? = null
        set(value) {
            field = value
            if (value != null) fireEvent("/init")
        }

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

    /** The request the plugin would send for the event, written to the log; none without options. */
    fun fireEvent(path: String, params: Map<String, String> = emptyMap()) {
        val options = options ?: return
        val query = mapOf(
            "accountCode" to options.accountCode,
            "transactionCode" to options.transactionCode.orEmpty(),
            "player" to options.playerId.orEmpty(),
        ) + params
        val scheme = if (options.enableSsl) "https" else "http"
        AdLogger.debug("$scheme://${options.host}$path?" + query.entries.joinToString("&") { "${it.key}=${it.value}" })
    }
}
