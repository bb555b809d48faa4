package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player pause events.
 *
 * Event tracked: "playback.pause"
 *
 * @param viewModel The player ViewModel containing event properties
 */
internal class PauseTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.pause"
        // If the builder carries no property map, the pause event is sent with only its name.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
