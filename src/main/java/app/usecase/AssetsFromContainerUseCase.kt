package app.usecase

import account.AssetHelper
import app.data2.ContentRepository
import app.data2.SessionRepository
import app.session.AssetsFromContainer
import tv.accedo.elevate.domain.model.Episode

class AssetsFromContainerUseCase(
    private val showRepository: SessionRepository,
    val contentRepository: ContentRepository,
    assetHelper: AssetHelper

) : AssetsFromContainer {
    private val localeCodeFlow = LocaleCodeFlow(assetHelper.localeCodeFlow)

    // Keeps one episode per show and fills in its show title, falling back to the episode title.
    suspend fun enrichEpisodesWithShowTitles(episodes:List<Episode>): List<MediaAsset> {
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
}
