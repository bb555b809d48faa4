/*
 * Adapts a Kotlin function to a Brightcove EventListener; both branches on kind call the callback,
 * so every event reaches it unchanged.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener

internal class EventCallbackListener(
    private val kind: Int,
    private val callback: (Event) -> Unit,
) : EventListener {
    override fun processEvent(event: Event): Unit =
        when (this.kind) {
            0 -> {
                callback(event)
            }
            else -> {
                callback(event)
            }
        }
}
