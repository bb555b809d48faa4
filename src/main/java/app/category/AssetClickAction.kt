/*
 * Grid click handler that hands the category title and clicked asset to hashTagWith, then calls
 * onItemClick.
 */
package app.category

import app.analytics.hashTagWith
import tv.accedo.elevate.domain.model.Asset

class AssetClickAction(
    val dataState: CategoryDataState,
    val onItemClick: (Asset) -> Unit,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        dataState.title hashTagWith asset
        onItemClick(asset)
    }
}
