/*
 * A logcat tracker, tagged ScreenTracker, that takes only screen views.
 */
package app.analytics.screen

import android.content.Context
import app.analytics.Event2
import app.analytics.LogcatTracker

/** Takes the screen views. */
class ScreenTracker(context: Context) : LogcatTracker(context, "ScreenTracker") {
    /**
     * The prefix test is case-sensitive: "screen.home" passes, "Screen.home" does not.
     */
    override fun takes(event: Event2) = event.name.startsWith("screen.")
}
