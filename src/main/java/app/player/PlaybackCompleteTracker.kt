/*
 * Fills an analytics builder as a "playback.complete" event and copies the view model's event
 * properties into it.
 */
package app.player

import app.analytics.EventBuilder
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal class PlaybackCompleteTracker(
    private val viewModel: BrightcoveViewModel,
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.run {
            name = "playback.complete"
            // If properties is null, nothing is added.
            properties
                ?.putAll(viewModel.eventProperties)
        }
    }
}
