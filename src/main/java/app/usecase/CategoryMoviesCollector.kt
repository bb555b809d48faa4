package app.usecase

import kotlinx.coroutines.flow.FlowCollector

class CategoryMoviesCollector(private val useCase: ContentItemsUseCase, private val categoryId: String, private val page: Int) {
    /**
     * Emits one Result per collect call, fetched from the repository.
     */
    suspend fun collect(collector: FlowCollector<Result<*>>) {
        collector.emit(useCase.contentRepository.getMoviesByCategory())
    }
}
