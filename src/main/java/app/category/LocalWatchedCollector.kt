/*
 * Replaces, rather than appends, ViewAllViewModel's items with each emitted watched list. It
 * clears loading and error, sets offset to the list size and sets the asset-type code to 2.
 * hasMorePage and template keep their earlier values.
 */
package app.category

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset

class LocalWatchedCollector(private val watchedViewAll: ViewAllViewModel) :
    FlowCollector<List<Asset>> {
    override suspend fun emit(value: List<Asset>) {
        watchedViewAll.mutableUiState.update {
            it.copy(
                items = value,
                isLoading = false,
                isError = false,
                offset = value.size,
                assetType = 2
            )
        }
    }
}
