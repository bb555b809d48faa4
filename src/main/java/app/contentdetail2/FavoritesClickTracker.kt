/*
 * Analytics callback that only names the event favorites.click, adding no properties.
 */
package app.contentdetail2

import app.analytics.EventBuilder

object FavoritesClickTracker : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "favorites.click"
    }
}
