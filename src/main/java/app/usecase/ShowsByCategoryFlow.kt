package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A page of the shows in a category. This is a cold flow, so each collection calls the repository
 * again and emits once.
 */
class ShowsByCategoryFlow(
    private val useCase: GetShowsByCategory,
    private val categoryId: String,
    private val page: Int,
) : Flow<Result<ContentPage>> {
    override suspend fun collect(collector: FlowCollector<Result<ContentPage>>) {
        val repository = useCase.contentRepository
        collector.emit(repository.getAssetsPage(categoryId, page, repository.getPageSize())
            .map { ContentPage(it.dataList, page + 1, it.hasNext) })
    }
}
