package app.usecase

import domain.SearchMovies
import kotlinx.coroutines.flow.flow
import app.data2.ContentRepository

/**
 * Implementation of SearchMovies use case.
 * Responsibility: Search for movie assets by query string.
 */
class SearchMoviesImpl(
    private val contentRepository: ContentRepository
) : SearchMovies {
    /**
     * Cold flow: each collection repeats the search with the given query and language.
     */
    override operator fun invoke(query: String, page: Int, language: String) = flow {
        emit(contentRepository.getWatchHistory(query, language))
    }
}
