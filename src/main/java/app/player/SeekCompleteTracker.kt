package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player seek complete events.
 *
 * Event tracked: "playback.seekComplete"
 *
 * @param viewModel The player ViewModel containing event properties
 */
internal class SeekCompleteTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.seekComplete"
        // If the builder carries no property map, the seek complete event is sent with only its
        // name.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
