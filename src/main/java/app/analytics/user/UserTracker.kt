/*
 * A logcat tracker, tagged UserTracker, that takes the two sign-in events.
 */
package app.analytics.user

import android.content.Context
import app.analytics.Event2
import app.analytics.LogcatTracker

/** Takes the sign-in and sign-out. */
class UserTracker(context: Context) : LogcatTracker(context, "UserTracker") {
    /**
     * Only exact names match, so "action.login.failed" would not pass.
     */
    override fun takes(event: Event2) = event.name == "action.login" || event.name == "action.logout"
}
