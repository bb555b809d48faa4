package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import ui.PagedResult

internal class AssetsFromContainerSuspendLambda(
    private val useCase: AssetsFromContainerUseCase,
    private val container: Container,
    private val page: Int,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<PagedResult<Asset>>>
    ) {
        val query = container.query
        // A container without a query holds its own CMS items (e.g. categories): one page of them.
        if (query.isEmpty()) return collector.emit(Result.success(PagedResult(0, container.items, false)))
        // Page size is read from the repository on every call, so each page uses the current
        // setting.
        val pageSize = useCase.contentRepository.getPageSize()
        val assets = useCase.contentRepository.getAssetsPage(query, page, pageSize)
        collector.emit(assets)
    }
}
