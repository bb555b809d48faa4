/*
 * Turns movie-detail results into filtersFlow updates: a failure only sets isError, and a success
 * only stores the movie as fullAsset, leaving the other field as it was.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.feature.search.SearchViewModel

internal class FullMovieCollector(val searchViewModel: SearchViewModel) : FlowCollector<Result<Movie>> {
    override suspend fun emit(value: Result<Movie>) {
        // `also` returns the non-null throwable, so the elvis branch runs only when
        // exceptionOrNull is null, which means getOrThrow cannot throw there.
        value.exceptionOrNull()?.also {
            searchViewModel.filtersFlow.update { state -> state.copy(isError = true) }
        } ?: value.getOrThrow().also { movie ->
            searchViewModel.filtersFlow.update { state -> state.copy(fullAsset = movie) }
        }
    }
}
