/*
 * Builds the analytics events for playback. Each subclass only fixes an event name. The shared
 * invoke writes that name, with the view model's current properties, into whichever EventBuilder
 * it is handed.
 */
package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * The player events tracked by BrightcoveEventHandler, in the style of PlayTracker: the event name
 * and the view model's event properties (asset, player and playhead).
 */
internal open class PlaybackEventAction(
    private val viewModel: BrightcoveViewModel,
    private val eventName: String,
) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = eventName
        // The properties are read when the event is built, so they reflect the view model at that
        // moment. When the builder has no properties map, nothing is added.
        b.properties?.putAll(viewModel.eventProperties)
    }
}

/**
 * The subclasses differ only in the name they pass, so a new playback event needs just another
 * line like these.
 */
internal class SetVideoAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.setVideo")

internal class DidSetSourceAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.didSetSource")

internal class VideoSizeKnownAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.videoSizeKnown")

/**
 * This one is reported as "playback.start", not under a name matching its class.
 */
internal class DidPlayAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.start")

internal class CaptionsStateAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.captionsState")

internal class VideoStopAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.stop")

internal class HeartbeatAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.heartbeat")

internal class PlayheadUpdateAction(viewModel: BrightcoveViewModel) : PlaybackEventAction(viewModel, "playback.playheadUpdate")
