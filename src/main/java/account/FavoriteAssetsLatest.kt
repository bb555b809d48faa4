/*
 * Pipes the local data source's favorite assets into the given collector; the user id only sets
 * the flag passed to it.
 */
package account

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset

// ===== FavoriteAssetsLatest = localDataSource.observeFavoriteAssets(userId.isNotEmpty()) =====
class FavoriteAssetsLatest(
    private val repository: FavoriteRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Asset>>, userId: String) {
        repository.localDataSource.observeFavoriteAssets(userId.isNotEmpty()).collect(collector)
    }

    /**
     * Declared in class scope, so it wins over the standard library's isNotEmpty here; "" gives
     * false, "a" true.
     */
    private fun String.isNotEmpty(): Boolean = length > 0
}
