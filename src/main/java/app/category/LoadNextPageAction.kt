/*
 * Grid callback that fetches the next page from the current offset when the state allows.
 */
package app.category

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadNextPageAction(
    val viewModel: CategoryViewModel,
    val state: State<CategoryDataState>,
) : () -> Unit {
    override fun invoke() {
        val s = state.value
        // Does nothing while loading or when no page remains.
        if (s.hasMorePage && !s.isLoading) {
            val offset = s.offset
            viewModel.viewModelScope.launch { viewModel.FetchItemsSuspendCoroutine(offset) }
        }
    }
}
