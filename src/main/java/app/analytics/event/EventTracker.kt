package app.analytics.event

import android.content.Context
import app.analytics.Event2
import app.analytics.LogcatTracker

/** Takes the user's actions and the errors. */
class EventTracker(context: Context) : LogcatTracker(context, "EventTracker") {
    override fun takes(event: Event2) = !event.name.startsWith("screen.") && !event.name.startsWith("playback.")
}
