package app.player

import androidx.compose.runtime.MutableState
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import tv.app1001.android.R

/**
 * Toggle action for play/pause functionality.
 *
 * Handles the following:
 * - Pauses playback and cancels the auto-hide timer if currently playing
 * - Resets the auto-hide timer and resumes playback if currently paused
 * - Updates the icon state to reflect the new state
 *
 * @property videoView The Brightcove video view instance
 * @property owner Holder of the auto-hide timer
 * @property playingState Compose state for the play/pause icon
 */
internal class PlayPauseToggleAction(
    private val videoView: BaseVideoView,
    private val owner: Cancellable,
    private val playingState: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        val code: Int
        // The branch follows the view's current state, so the icon shows the action of the next
        // tap: play after pausing, pause after playing.
        if (videoView.isPlaying) {
            // Cancelling stops the auto-hide countdown while paused. A null job is skipped.
            owner.autoHideJob?.let { cont -> cont.cancel(null) }
            videoView.eventEmitter.emit(EventType.PAUSE)
            code = R.drawable.ic_play
        } else {
            owner.resetAutoHide()
            videoView.eventEmitter.emit(EventType.PLAY)
            code = R.drawable.ic_pause
        }
        // The icon changes right after the emit, without waiting for the player to report a new
        // state.
        playingState.value = code
    }
}
