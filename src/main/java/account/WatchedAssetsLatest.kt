/*
 * Streams watched assets from the local data source into a collector. Only whether the user id is
 * non-empty reaches the source.
 */
package account

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset

// ===== WatchedAssetsLatest = localDataSource.observeWatchedAssets(userId.length > 0) =====
class WatchedAssetsLatest(
    private val repository: FavoriteRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Asset>>, userId: String) {
        // Suspends until the source flow completes.
        repository.localDataSource.observeWatchedAssets(userId.length > 0).collect(collector)
    }
}
