/*
 * Maps every asset list from the upstream flow to one successful ContentPage at offset 0, dropping
 * episodes missing from the mapper's enriched set. The page is emitted inside upstream collection,
 * so there is one page per upstream list.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

class AssetsFromContainerFlow(
    private val upstream: Flow<List<Asset>>,
    private val mapper: AssetsFromContainerUseCase
) : Flow<Result<ContentPage>> {

    override suspend fun collect(collector: FlowCollector<Result<ContentPage>>) {
        upstream.collect { rawAssets ->
            val availableEpisodes = mapper.enrichEpisodesWithShowTitles(rawAssets)

            // Episodes are kept only when they appear in the resolved set
            val assets = rawAssets.filter { asset ->
                asset !is Episode || availableEpisodes.contains(asset)
            }

            val pageSize = mapper.contentRepository.getPageSize()
            // Counted after filtering, so dropped episodes can clear the flag; with a page size of
            // 20, 20 kept assets give true and 19 give false.
            val hasMorePages = assets.size >= pageSize
            val paginatedAssets = ContentPage(
                offset = 0,
                items = assets,
                hasMorePage = hasMorePages
            )
            collector.emit(Result.success(paginatedAssets))
        }
    }
}
