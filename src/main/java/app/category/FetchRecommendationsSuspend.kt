/*
 * Loads recommended assets for the view model's query and page token into its UI state, setting
 * the loading flag before collecting and clearing it on each result.
 */
package app.category

import app.usecase.GetAssetRecommendations
import kotlinx.coroutines.flow.update

internal suspend fun ViewAllViewModel.fetchRecommendationsAssets() {
    mutableUiState.update { dataState -> dataState.copy(isLoading = true) }
    (containerRepository as GetAssetRecommendations).observeAssetRecommendations(query, pageToken).collect {
        // A successful page is merged through a set, so items already present are dropped and
        // existing order kept; a failed result leaves items unchanged and sets the error flag.
        mutableUiState.update { dataState ->
            it.getOrNull()?.let { assetPage ->
                dataState.copy(
                    items = dataState.items
                        .toMutableSet()
                        .apply { addAll(assetPage.results) }
                        .toList(),
                    isLoading = false,
                    isError = false,
                    hasMorePage = assetPage.hasNext
                )
            } ?: dataState.copy(isLoading = false, isError = true)
        }
    }
}
