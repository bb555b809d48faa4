/*
 * Each collection fetches one page of a category's assets and emits it once.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryMoviesCollector(private val useCase: ContentItemsUseCase, private val categoryId: String, private val page: Int) : Flow<Result<ContentPage>> {
    override suspend fun collect(collector: FlowCollector<Result<ContentPage>>) {
        // Records page + 1 as the next page, and a failed Result passes through unmapped.
        collector.emit(useCase.contentRepository.getAssetsPage(categoryId, page, useCase.contentRepository.getPageSize())
            .map { ContentPage(it.dataList, page + 1, it.hasNext) })
    }
}
