/*
 * An event builder that names the event subscribe_to_watch_clicked and attaches the given id under
 * showId.
 */
package app.contentdetail

import app.analytics.EventBuilder

class SubscribeClickTrack(private val showId: String) :
    Function1<EventBuilder, Unit> {
    override fun invoke(trackEvent: EventBuilder) {
        trackEvent.name = "subscribe_to_watch_clicked"
        trackEvent.putProperty("showId", showId)
    }
}
