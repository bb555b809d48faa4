package app.player

import app.analytics.EventBuilder
import com.brightcove.player.event.Event
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Analytics tracker for playback error events.
 *
 * Adds the error message of the Brightcove event to the tracked properties.
 *
 * Event tracked: "playback.error"
 *
 * @param viewModel The player ViewModel containing event properties
 * @param event The Brightcove playback error event
 */
internal class PlaybackErrorTracker(
    private val viewModel : BrightcoveViewModel,
    private val event: Event
) :
    Function1<EventBuilder, Unit> {
    override fun invoke(b: EventBuilder) {
        b.name = "playback.error"
        b.properties?.let {
            it.putAll(viewModel.eventProperties)
            // A missing or non-string error gives an empty message. Set after putAll, it overrides
            // any errorMessage from the view model.
            it["errorMessage"] = (event.properties["error"] as? String) ?: ""
        }
    }
}
