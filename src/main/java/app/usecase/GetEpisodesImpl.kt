/*
 * Builds a flow of a season's episodes merged with watch progress and download status. Three flows
 * feed one combine, and each emission rebuilds the list. Successive identical results are dropped.
 */
package app.usecase

import account.FavoriteRepositoryImpl
import account.WatchedEpisodesLatest
import account.WatchedEpisodesUserIdFlow
import app.offline.flow.ShowEpisodeFlow
import app.data2.ContentRepository
import app.session.GetEpisodes
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.download.DownloadState

class GetEpisodesImpl(
    private val session: FavoriteRepositoryImpl,
    private val contentRepository: ContentRepository,
    private val downloads: StateFlow<Map<String, Any?>>,
) : GetEpisodes {

    override fun invoke(showId: String, seasonId: String): Flow<Result<List<Episode>>> {
        // The episode list is fetched once per collection. combine emits nothing until all three
        // flows have emitted at least once.
        val episodesFlow = flow {
            emit(contentRepository.getEpisodes(showId, seasonId))
        }
        val userIdFlow = session.localUserAuthDataSource.getUserCredentialsFlow()
        // transformLatest cancels the lookup for earlier credentials when new ones arrive, so only
        // the latest user's watched episodes reach the combine.
        val latestWatchedEpisodesFlow = WatchedEpisodesUserIdFlow(userIdFlow).transformLatest { WatchedEpisodesLatest(session, showId)(this, it) }
        val downloadedEpisodesFlow = ShowEpisodeFlow(downloads, showId)
        return combine(episodesFlow, latestWatchedEpisodesFlow, downloadedEpisodesFlow) { episodes, watchedEpisodes, downloadedEpisodes ->
            episodes.mapCatching {
                it.map { episode ->
                    val watchedEpisode = watchedEpisodes.find { watchedEpisode -> watchedEpisode.id == episode.id }
                    val downloadedEpisode = downloadedEpisodes.find { downloadedEpisode -> downloadedEpisode.id == episode.id }
                    // An episode with no match falls back to defaults: no watch position, Idle
                    // state, zero progress and bytes, and an empty path. Its duration stays as
                    // fetched.
                    val downloadState = downloadedEpisode?.state ?: DownloadState.Idle
                    episode.copy(
                        duration = watchedEpisode?.duration ?: episode.duration,
                        watchedPosition = watchedEpisode?.watchedPosition ?: 0,
                        downloadProgress = downloadedEpisode?.progress ?: 0f,
                        state = downloadState,
                        downloadBytes = downloadedEpisode?.downloadBytes ?: 0,
                        downloadPath = downloadedEpisode?.downloadPath ?: "",
                        lastWatchedAt = watchedEpisode?.lastWatchedAt ?: 0L,
                    )
                }
            }
        }.distinctUntilChanged()
    }
}
