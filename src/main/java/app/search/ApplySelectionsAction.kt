/*
 * Callable that asks the view model for the next page of movies, shows and series, in that order.
 * Each module is checked on its own: a fetch is sent only when its state reports more pages, and
 * it passes that state's offset.
 */
package app.search

import androidx.compose.runtime.State
import containers.ModuleViewState
import tv.accedo.elevate.feature.search.SearchViewModel

class ApplySelectionsAction(
    private val viewModel: SearchViewModel,
    private val firstIndexState: State<ModuleViewState>,
    private val secondIndexState: State<ModuleViewState>,
    private val thirdIndexState: State<ModuleViewState>,
) : () -> Unit {
    override fun invoke() {
        // -1 marks a module with nothing left to load. For example, hasMorePage false gives f =
        // -1, so searchMovies is skipped.
        val f = if (firstIndexState.value.hasMorePage) firstIndexState.value.offset else -1
        val s = if (secondIndexState.value.hasMorePage) secondIndexState.value.offset else -1
        val t = if (thirdIndexState.value.hasMorePage) thirdIndexState.value.offset else -1

        if (f != -1) {
            viewModel.searchMovies(f)
        }

        if (s != -1) {
            viewModel.searchShows(s)
        }

        if (t != -1) {
            viewModel.searchSeries(t)
        }
    }
}
