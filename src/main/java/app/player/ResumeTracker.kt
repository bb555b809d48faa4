package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for player resume events.
 *
 * Event tracked: "playback.resume"
 *
 * @param viewModel The player ViewModel containing event properties
 */
internal class ResumeTracker(private val viewModel : BrightcoveViewModel) : Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.resume"
        // If the builder carries no property map, the resume event is sent with only its name.
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
        }
    }
}
