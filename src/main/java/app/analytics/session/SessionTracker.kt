/*
 * A logcat tracker, tagged SessionTracker, that takes only playback events.
 */
package app.analytics.session

import android.content.Context
import app.analytics.Event2
import app.analytics.LogcatTracker

/** Takes the playback session's events. */
class SessionTracker(context: Context) : LogcatTracker(context, "SessionTracker") {
    /**
     * Any name starting with "playback." passes; EventTracker excludes that same prefix.
     */
    override fun takes(event: Event2) = event.name.startsWith("playback.")
}
