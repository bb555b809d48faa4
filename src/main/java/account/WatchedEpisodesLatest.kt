/*
 * Streams watched episodes for the fixed query into a collector. The source sees only whether the
 * user id is non-empty, so "" and "u1" give false and true.
 */
package account

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Episode

// ===== WatchedEpisodesLatest = localDataSource.observeWatchedEpisodes(query, userId.length > 0) =====
class WatchedEpisodesLatest(
    private val repository: FavoriteRepositoryImpl,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Episode>>, userId: String) {
        repository.localDataSource.observeWatchedEpisodes(query, userId.length > 0).collect(collector)
    }
}
