package app.player

import app.analytics.Analytics3
import com.brightcove.player.view.BaseVideoView

/**
 * Fast forward action.
 *
 * Handles the following:
 * - Resets the auto-hide timer
 * - Emits the fast forward event to the video view
 * - Tracks the skip button click
 *
 * @property owner Holder of the auto-hide timer
 * @property videoView The Brightcove video view instance
 */
internal class FastForwardAction(
    private val owner: Cancellable,
    private val videoView: BaseVideoView
) : Function0<Unit> {
    override fun invoke() {
        owner.resetAutoHide()
        // This is a plain string event, so listeners must use "fastForward" exactly. The click is
        // tracked only after emitting.
        videoView.eventEmitter.emit("fastForward")
        Analytics3.getInstance().track(SkipClickTracker)
    }
}
