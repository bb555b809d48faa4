/*
 * Names the analytics event sent when the user presses back.
 */
package app.navigation2

import app.analytics.EventBuilder

object GoBackTracker : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "goback-button.click"
    }
}
