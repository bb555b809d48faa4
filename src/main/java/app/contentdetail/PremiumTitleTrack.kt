/*
 * An event builder passed to Analytics track that names the event premium_title_clicked and
 * attaches the show id as contentId plus the title.
 */
package app.contentdetail

import app.analytics.EventBuilder

class PremiumTitleTrack(
    private val showId: String,
    private val title: String
) : Function1<EventBuilder, Unit> {
    override fun invoke(trackEvent: EventBuilder) {
        trackEvent.name = "premium_title_clicked"
        trackEvent.putProperty("contentId", showId)
        trackEvent.putProperty("title", title)
    }
}
