package app.usecase

import account.AssetHelper
import app.data2.ContentRepository
import app.data2.SessionRepository
import account.FavoriteRepositoryImpl
import app.session.AssetsFromContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.cms.Container
import ui.Page
import ui.PagedResult

class AssetsFromContainerUseCase(
    private val showRepository: SessionRepository,
    val contentRepository: ContentRepository,
    assetHelper: AssetHelper

) : AssetsFromContainer {
    internal val localeCodeFlow = LocaleCodeFlow(assetHelper.applicationPreferences)

    // Keeps one episode per show and fills in its show title, falling back to the episode title.
    suspend fun enrichEpisodesWithShowTitles(episodes:List<Asset>): List<MediaAsset> {
        val filtered = episodes.filterIsInstance<Episode>()
        // Keeps the first episode for each showId, so three episodes across two shows give two.
        val distinct = filtered.distinctBy { it.showId }
        for (episode in distinct) {
            val showId = episode.showId
            // One lookup per show, run one after another; titles are set on the episode objects
            // themselves.
            val result = contentRepository.getShow(showId)
            if (result.isSuccess) {
                episode.showTitle = result.getOrNull()!!.title
            }
            if (result.exceptionOrNull() != null) {
                episode.showTitle = episode.title
            }
        }
        return distinct.toList()
    }

    /** The signed-in user's (or the guest's) watched assets, as one page that follows the local store. */
    fun getContinueWatchingItems(): Flow<Result<ContentPage>> =
        AssetsFromContainerFlow(WatchProgressHolder(showRepository as FavoriteRepositoryImpl, 3).createUserCredentialsFlow(), this)

    /** The recommendations the container names, as one page. */
    fun getRecommendedItems(container: Container): Flow<Result<ContentPage>> =
        flow { AssetsFromContainerInvoker(this@AssetsFromContainerUseCase, container).invoke(this) }
            .map { result -> result.map { ContentPage(it.results, 0, it.hasNext) } }

    /** The page of the container's query; the next page to ask for comes back as the offset. */
    fun getContainerItems(container: Container, offset: Int): Flow<Result<ContentPage>> =
        flow { AssetsFromContainerSuspendLambda(this@AssetsFromContainerUseCase, container, offset)(this) }
            .map { result -> result.map { ContentPage(it.dataList, it.page + 1, it.hasNext) } }
}
