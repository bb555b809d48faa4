package app.player

import app.analytics.Analytics3
import com.brightcove.player.view.BaseVideoView

/**
 * Rewind action.
 *
 * Handles the following:
 * - Resets the auto-hide timer
 * - Emits the rewind event to the video view
 * - Tracks the go-back button click
 *
 * @property owner Holder of the auto-hide timer
 * @property videoView The Brightcove video view instance
 */
internal class RewindAction(
    private val owner: Cancellable,
    private val videoView: BaseVideoView
) : Function0<Unit> {
    override fun invoke() {
        // Resetting restarts the auto-hide countdown from this press.
        owner.resetAutoHide()
        // This is a plain string event, not an EventType constant, so listeners must use "rewind"
        // exactly.
        videoView.eventEmitter.emit("rewind")
        Analytics3.getInstance().track(GobackClickTracker)
    }
}
