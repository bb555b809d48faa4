package app.category

import androidx.room.i
import tv.accedo.elevate.domain.model.Asset

class AssetClickAction(
    val dataState: CategoryDataState,
    val onItemClick: (Asset) -> Unit,
) : (Asset) -> Unit {
    /**
     * Calls i with the category title first, then forwards the asset to onItemClick.
     */
    override fun invoke(asset: Asset) {
        i(dataState.title, asset)
        onItemClick(asset)
    }
}
