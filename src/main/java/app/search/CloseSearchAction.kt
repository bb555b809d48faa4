/*
 * Callable that clears the view model's filters, then sets the shared visibility state to true,
 * exactly as ClearSearchAction does.
 */
package app.search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class CloseSearchAction(
    private val viewModel: SearchViewModel,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
        visibleState.value = true
    }
}
