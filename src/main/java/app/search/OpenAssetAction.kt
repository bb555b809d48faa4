package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.feature.search.SearchViewModel

class OpenAssetAction(
    private val viewModel: SearchViewModel,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // Runs in viewModelScope and is cancelled with the view model. this@with passes the view
        // model as context.
        with(viewModel) { viewModelScope.launch { FetchFullAssetCoroutine(asset, context = this@with) } }
    }
}
