/*
 * Emits a single search result for the query and filter, fetched through the use case's
 * repository.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector

class SearchShowsCollector(private val useCase: ContentUseCase, private val query: String, private val page: Int, private val filter: String) {
    suspend fun collect(collector: FlowCollector<Result<*>>) {
        collector.emit(useCase.contentRepository.searchAssets(query, filter))
    }
}
