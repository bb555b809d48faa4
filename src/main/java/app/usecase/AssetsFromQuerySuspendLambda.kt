/*
 * Fetches one page of a query's assets from the content repository and emits it once to the
 * collector.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class AssetsFromQuerySuspendLambda(
    private val useCase: AssetsFromQueryUseCase,
    private val query: String,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<ContentPage>>
    ) {
        val assets = useCase.contentRepository.getAssetsPage(query, page, pageSize)
        // The offset becomes page + 1, so fetching page 2 emits offset 3; a failed fetch passes
        // through as a failure.
        collector.emit(assets.map { ContentPage(it.dataList, page + 1, it.hasNext) })
    }
}
