package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player play events.
 *
 * Event tracked: "playback.play"
 *
 * @param viewModel The player ViewModel containing event properties
 */
internal class PlayTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.play"
        // If the builder carries no property map, the play event is sent with only its name.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
