package app.player

import app.analytics.EventBuilder

/**
 * Analytics tracker for skip button click events.
 *
 * Event tracked: "skip-button.click"
 */
internal object SkipClickTracker : Function1<EventBuilder, Unit> {
    /**
     * Only the name is set; no view model properties are attached.
     */
    override fun invoke(b: EventBuilder) {
        b.name = "skip-button.click"
    }
}
