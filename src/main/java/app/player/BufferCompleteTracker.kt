package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player buffer completion events.
 *
 * Event tracked: "playback.bufferComplete"
 */
internal class BufferCompleteTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.bufferComplete"
        // When the builder has no property map, only the name is set and the view model properties
        // are dropped.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
