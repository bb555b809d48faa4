/*
 * Handles Brightcove player events for a BrightcoveController, and the mode fixed at construction
 * decides how it reacts. Modes 0 and 1 hand the event straight to the controller. Any other mode
 * reads the duration and playhead from the event's properties and merges them into the
 * controller's progressState flow, as both formatted text and millisecond values.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.flow.update

class ProgressTextListener(
  val view: BaseVideoView,
  val owner: BrightcoveController,
  val mode: Int,
) : EventListener {

  /**
   * This constructor sets mode to 0, so listeners built this way only refresh the controls.
   */
  constructor(owner: BrightcoveController, view: BaseVideoView) : this(view, owner, 0)

  override fun processEvent(event: Event?) {
    val view = view
    val owner = owner
    // mode selects the controller listener: 0 refreshes the controls,
    // 1 reacts only while playing, anything else updates the progress text
    when (mode) {
      0 -> owner.updateControls(view)
      1 -> if (view.isPlaying) owner.onPlaying()
      else -> {
        // Uses the Long property when the event has it, and otherwise widens the Integer property
        // to Long.
        val durationLong =
          if (event!!.properties.containsKey("durationLong")) event.getLongProperty(
            "durationLong"
          ) else event.getIntegerProperty("duration")
            .toLong()
        var playheadPosition =
          if (event.properties.containsKey("progressBarPlayheadPositionLong")) event.getLongProperty(
            "progressBarPlayheadPositionLong"
          ) else event.getIntegerProperty("progressBarPlayheadPosition")
            .toLong()
        // When the progress-bar position is -1, the plain playhead position is used instead.
        if (playheadPosition == -1L) {
          playheadPosition =
            if (event.properties.containsKey("playheadPositionLong")) event.getLongProperty(
              "playheadPositionLong"
            ) else event.getIntegerProperty("playheadPosition")
              .toLong()
        }
        val setProgress = playheadPosition >= 0L
        // A duration of -1 or a live video keeps the previous duration, and a negative playhead
        // keeps the previous progress.
        val setDuration = durationLong != -1L && !view.videoDisplay.isLive
        // update builds every field from one snapshot, so the text and millisecond values always
        // change together.
        owner.progressState.update { current ->
          val shouldCheck = if (setDuration) StringUtil.stringForTime(durationLong) else current.duration
          val duration = if (setDuration) durationLong else current.durationMillis
          current.copy(
            duration = shouldCheck,
            progress = if (setProgress) StringUtil.stringForTime(playheadPosition) else current.progress,
            durationMillis = duration,
            progressMillis = if (setProgress) playheadPosition else current.progressMillis,
          )
        }
      }
    }
  }
}
