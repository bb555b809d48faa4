/*
 * Routes a clicked asset to one of two callbacks based on the current module state, then applies
 * hashTagWith to the container title and the asset. Live containers and Continue Watching rows use
 * the live-or-continue callback; all others use the default one.
 */
package containers

import androidx.compose.runtime.State
import app.analytics.hashTagWith
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class AssetClickHandler(
    private val onLiveOrContinueClick: (Asset) -> Unit,
    private val onDefaultClick: (Asset) -> Unit,
    private val viewState: State<ModuleViewState>
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // The state is read when the click happens, not when the handler is built. The live check
        // comes first, so a live container never reaches the item-type branch.
        if (viewState.value.container.isLiveContent) {
            onLiveOrContinueClick(asset)
        } else {
            when (viewState.value.container.template.itemType) {
                is Container.ItemType.ContinueWatching -> onLiveOrContinueClick(asset)
                else -> onDefaultClick(asset)
            }
        }
        viewState.value.container.title hashTagWith asset
    }
}
