package app.player

import app.analytics.EventBuilder

/**
 * Analytics tracker for go-back button click events.
 *
 * Event tracked: "goback-button.click"
 */
internal object GobackClickTracker : Function1<EventBuilder, Unit> {
    /**
     * Only the name is set; no view model properties are attached.
     */
    override fun invoke(b: EventBuilder) {
        b.name = "goback-button.click"
    }
}
