/*
 * Brightcove listener that, depending on kind, either clears the seek bar markers or mirrors drag
 * progress into the controller's progress state. Kind 0 clears markers on every event; any other
 * kind reacts only to seekbarDraggingProgress events while the controller reports dragging.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import kotlinx.coroutines.flow.update

internal class SeekBarEventListener(
    private val kind: Int,
    private val owner: BrightcoveController,
) : EventListener {
    override fun processEvent(event: Event) {
        when (this.kind) {
            0 -> {
                owner.seekBar.clearMarkers()
            }
            else -> {
                if (event.type == "seekbarDraggingProgress" && owner.isDragging()) {
                    // Prefers the long property and falls back to the integer one, widened to
                    // Long.
                    val position =
                        if (event.properties.containsKey("seekProgressLong")) {
                            event.getLongProperty("seekProgressLong")
                        } else {
                            event.getIntegerProperty("seekProgress").toLong()
                        }

                    // Position is relative to the seek bar, so seekBarOffsetLong is added; for
                    // example, offset 60000 and position 5000 give progressMillis 65000, while
                    // duration fields are copied over unchanged.
                    owner.progressState.update { state ->
                        MediaControlViewState(
                            duration = state.duration,
                            progress = StringUtil.stringForTime(owner.seekBarOffsetLong + position),
                            durationMillis = state.durationMillis,
                            progressMillis = owner.seekBarOffsetLong + position,
                        )
                    }
                }
            }
        }
    }
}
