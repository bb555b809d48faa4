/*
 * Streams the watched movie for the fixed query into a collector, which may receive null. The user
 * id only sets the flag: non-empty gives true.
 */
package account

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Movie

// ===== WatchedMovieLatest = localDataSource.observeWatchedMovie(query, userId.length > 0) =====
class WatchedMovieLatest(
    private val repository: FavoriteRepositoryImpl,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Movie?>, userId: String) {
        // Returns only after the source flow completes.
        repository.localDataSource.observeWatchedMovie(query, userId.length > 0).collect(collector)
    }
}
