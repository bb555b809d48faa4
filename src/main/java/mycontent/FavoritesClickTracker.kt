/*
 * Names an analytics event as a favorites item click and attaches the clicked asset's id and title
 * as properties.
 */
package mycontent

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

internal class FavoritesClickTracker(private val asset: Asset) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        with(builder) {
            name = "favorites.click-item"

            putProperty("contentId", asset.id)
            putProperty("title", asset.title)
        }
    }
}
