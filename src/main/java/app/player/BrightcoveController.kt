package app.player

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The media controller of the player's video view: the seek bar (with the ad markers) under the
 * compose controls in bottomView, the progress it shows, and the controls' auto-hide. It listens to
 * the view's events through ProgressTextListener and SeekBarEventListener.
 */
class BrightcoveController(
    context: Context,
    val videoView: BaseVideoView,
    scope: CoroutineScope,
) : Cancellable(scope, AUTO_HIDE_MS) {
    val seekBar = MarkerSeekBar(context)
    val bottomView = FrameLayout(context)
    val progressState = MutableStateFlow(MediaControlViewState())
    val controlsVisible = MutableStateFlow(true)

    /** Where the seek bar's 0 lies in the video (live streams start it at the live window). */
    var seekBarOffsetLong = 0L
    var onCompletion: (() -> Unit)? = null
    private var dragging = false

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    videoView.eventEmitter.emit("seekbarDraggingProgress", mapOf("seekProgressLong" to progress.toLong()))
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                dragging = true
                autoHideJob?.cancel()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                dragging = false
                videoView.seekTo(seekBarOffsetLong + bar.progress)
                resetAutoHide()
            }
        })
        val emitter = videoView.eventEmitter
        emitter.on(EventType.DID_SET_VIDEO, ProgressTextListener(this, videoView))
        emitter.on(EventType.DID_PLAY, ProgressTextListener(videoView, this, 1))
        emitter.on(EventType.PROGRESS, ProgressTextListener(videoView, this, 2))
        emitter.on(EventType.VIDEO_DURATION_CHANGED, ProgressTextListener(videoView, this, 2))
        emitter.on("REMOVE_MARKERS", SeekBarEventListener(0, this))
        emitter.on("seekbarDraggingProgress", SeekBarEventListener(1, this))
        emitter.on("setCuePoints", EventCallbackListener(0) { event ->
            (event.properties["cue_points"] as? List<*>)?.forEach { point ->
                (point as? com.brightcove.player.model.CuePoint)?.let { seekBar.addMarker(it.positionLong) }
            }
        })
        emitter.on(EventType.COMPLETED, EventCallbackListener(1) { CompletionCallbackInvoker(this).invoke() })
        emitter.on("fastForward", EventCallbackListener(0) { videoView.seekTo(videoView.currentPositionLong + SKIP_MS) })
        emitter.on("rewind", EventCallbackListener(0) { videoView.seekTo(maxOf(0L, videoView.currentPositionLong - SKIP_MS)) })
        onComplete = { controlsVisible.value = false }
    }

    fun isDragging(): Boolean = dragging

    /** A new video: the seek bar spans its duration again. */
    fun updateControls(view: BaseVideoView) {
        seekBar.max = maxOf(0L, view.durationLong).toInt()
        seekBar.progress = 0
        progressState.update { MediaControlViewState() }
    }

    /** Playback started: the controls show, then hide after a while. */
    fun onPlaying() {
        controlsVisible.value = true
        resetAutoHide()
    }

    /** The controls show (after a tap) and hide again after a while. */
    fun show() {
        controlsVisible.value = true
        resetAutoHide()
    }

    /** The seek bar follows the playhead unless the user drags it. */
    internal fun syncSeekBar(state: MediaControlViewState) {
        if (!dragging && state.durationMillis > 0) {
            seekBar.max = state.durationMillis.toInt()
            seekBar.progress = (state.progressMillis - seekBarOffsetLong).toInt()
        }
    }

    /** The seek bar, with the positions of the ad breaks marked on it. */
    class MarkerSeekBar(context: Context) : SeekBar(context) {
        val markers = mutableListOf<Long>()

        fun addMarker(positionMs: Long) {
            markers.add(positionMs)
            invalidate()
        }

        fun clearMarkers() {
            markers.clear()
            invalidate()
        }
    }

    companion object {
        const val AUTO_HIDE_MS = 5_000L
        const val SKIP_MS = 10_000L
    }
}
