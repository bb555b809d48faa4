package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.feature.search.SearchViewModel

class OpenAssetAction(
    private val viewModel: SearchViewModel,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // Runs in viewModelScope and is cancelled with the view model.
        with(viewModel) { viewModelScope.launch { fetchFullAsset(asset) } }
    }
}
