package app.search

import androidx.compose.ui.text.input.TextFieldValue
import containers.ModuleViewState
import kotlinx.coroutines.flow.update
import tracking.Analytics
import tv.accedo.elevate.feature.search.SearchViewModel

class SearchQueryFunction(
    private val viewModel: SearchViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(selectedValue: TextFieldValue) {
        // Runs only when the text changes, so cursor or selection moves alone keep the current
        // results.
        if (viewModel.queryState.value.annotatedString.text != selectedValue.annotatedString.text) {
            // All three result rows are emptied before the new query is stored, so old rows never
            // show under it.
            viewModel.moviesState.update { ModuleViewState.EMPTY.copy(isLoading = false) }
            viewModel.showsState.update { ModuleViewState.EMPTY.copy(isLoading = false) }
            viewModel.seriesState.update { ModuleViewState.EMPTY.copy(isLoading = false) }

            viewModel.queryState.update { selectedValue }
            viewModel.filterState.update { filters ->
                filters.copy(
                    query = selectedValue,
                    isQueryBelowThreshold = !viewModel.isQueryValid(selectedValue.annotatedString.text),
                )
            }

            // Only valid queries are tracked.
            if (viewModel.isQueryValid(selectedValue.annotatedString.text)) {
                Analytics.getInstance().track(SearchTrackingBlock(selectedValue, viewModel))
            }
        }
    }
}
