/*
 * Text-change handler for the search field. When the text differs from the view model's query, it
 * resets the movies, shows and series states to the default with loading off. It then stores the
 * new query and updates the filters with the query and whether it fails validation. Valid queries
 * are also sent to analytics.
 */
package app.search

import androidx.compose.ui.text.input.TextFieldValue
import containers.ModuleViewState
import kotlinx.coroutines.flow.update
import app.analytics.Analytics3 as Analytics
import tv.accedo.elevate.feature.search.SearchViewModel

class SearchQueryFunction(
    private val viewModel: SearchViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(selectedValue: TextFieldValue) {
        // Only the text is compared, so a change of cursor or selection alone leaves all state as
        // it was.
        if (viewModel.queryState.value.text != selectedValue.text) {
            viewModel.movies.update { ModuleViewState.DEFAULT.copy(isLoading = false) }
            viewModel.shows.update { ModuleViewState.DEFAULT.copy(isLoading = false) }
            viewModel.series.update { ModuleViewState.DEFAULT.copy(isLoading = false) }

            viewModel.queryState.update { selectedValue }
            viewModel.filtersFlow.update { filters ->
                filters.copy(
                    query = selectedValue,
                    isQueryBelowThreshold = !viewModel.isQueryValid(selectedValue.text),
                )
            }

            if (viewModel.isQueryValid(selectedValue.text)) {
                Analytics.getInstance().track(SearchTrackingBlock(selectedValue, viewModel))
            }
        }
    }
}
