/*
 * Analytics event builder that names the event season.change.
 */
package app.showdetail.tabs

import app.analytics.EventBuilder

object TrackSeasonChange: Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name = "season.change"
    }
}
