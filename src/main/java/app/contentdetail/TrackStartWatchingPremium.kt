/*
 * Fills an analytics event named start_watching_premium, adding the given showId as its showId
 * property.
 */
package app.contentdetail

import app.analytics.EventBuilder

class TrackStartWatchingPremium(private val showId: String) : (EventBuilder) -> Unit {
        override fun invoke(event: EventBuilder) {
            event.name = "start_watching_premium"
            event.putProperty("showId", showId)
        }
    }
