package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player seek start events.
 *
 * Event tracked: "playback.seekStart"
 *
 * @param viewModel The player ViewModel containing event properties
 */
internal class SeekStartTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.seekStart"
        // If the builder carries no property map, the seek start event is sent with only its name.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
