package domain

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie
import ui.Page

/** Searches the movies whose title matches a query, in the given language. */
interface SearchMovies {
    operator fun invoke(query: String, page: Int, language: String): Flow<Result<Page<Movie>>>
}
