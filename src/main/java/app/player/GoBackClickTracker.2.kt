/*
 * An event builder block that only sets the go-back click event name.
 */
package app.player

import app.analytics.EventBuilder

internal val GoBackClickTracker: EventBuilder.() -> Unit = {
    name = "goback-button.click"
}
