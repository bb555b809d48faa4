/*
 * Wraps an asset-click callback so it runs first, then a favorites click event is tracked for that
 * asset.
 */
package mycontent

import app.analytics.Analytics3
import tv.accedo.elevate.domain.model.Asset

internal class ItemClickHandler(private val onItemClick: (Asset) -> Unit) {
    fun handle(asset: Asset) {
        onItemClick(asset)

        Analytics3.get().track(FavoritesClickTracker(asset))
    }
}
