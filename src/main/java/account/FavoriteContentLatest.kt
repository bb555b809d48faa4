/*
 * Pipes the local data source's favorite-content result for the fixed query into a collector. The
 * user id only decides the flag: "" gives false, any other id true.
 */
package account

import kotlinx.coroutines.flow.FlowCollector

// ===== FavoriteContentLatest = localDataSource.observeFavoriteContent(query, userId.length > 0) =====
class FavoriteContentLatest(
    private val repository: FavoriteRepositoryImpl,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, userId: String) {
        repository.localDataSource.observeFavoriteContent(query, userId.length > 0).collect(collector)
    }
}
