/*
 * Callable that clears the view model's search filters, then sets the caller-owned visibility
 * state to true.
 */
package app.search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class ClearSearchAction(
    private val viewModel: SearchViewModel,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
        visibleState.value = true
    }
}
