/*
 * Analytics event builder that names the event season.select and attaches the season's id as
 * contentId and its title.
 */
package app.showdetail.tabs

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Season

class TrackSeasonSelect(private val season: Season): Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name = "season.select"
        event.putProperty("contentId", season.id)
        event.putProperty("title", season.title)
    }
}
