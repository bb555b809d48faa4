/*
 * Reads the first locale code, turning null into an empty string, then fetches assets similar to
 * the container's recommendation and emits that single result to the given collector.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import ui.Page

class AssetsFromContainerInvoker(
    private val mapper: AssetsFromContainerUseCase,
    private val container: Container
) {
    suspend fun invoke(collector: FlowCollector<Result<Page<Asset>>>) {
        val localeCode = mapper.localeCodeFlow.first().orEmpty()
        val assets = mapper.contentRepository.getSimilarAssets(container.recommendationId, localeCode)
        collector.emit(assets)
    }
}
