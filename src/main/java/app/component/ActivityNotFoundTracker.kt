/*
 * When invoked with an analytics event builder, names the event "error" and attaches the
 * ActivityNotFoundException given at construction.
 */
package app.component

import android.content.ActivityNotFoundException
import app.analytics.EventBuilder

/**
 * Analytics interaction for tracking ActivityNotFoundException errors.
 */
class ActivityNotFoundTracker(
    private val error: ActivityNotFoundException
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "error"
        track.exception = error
    }
}
