/*
 * Turns show-detail results into filtersFlow updates that keep fullAsset and isError consistent. A
 * failure clears fullAsset and sets isError, and a success stores the show and clears isError.
 * Each change is applied with update, as a copy of the current state.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

internal class FullShowCollector(val searchViewModel: SearchViewModel) : FlowCollector<Result<Show>> {
    override suspend fun emit(value: Result<Show>) {
        value.exceptionOrNull()?.also {
            searchViewModel.filtersFlow.update { state -> state.copy(fullAsset = null, isError = true) }
        } ?: value.getOrThrow().also { show ->
            searchViewModel.filtersFlow.update { state -> state.copy(fullAsset = show, isError = false) }

        }
    }

}
