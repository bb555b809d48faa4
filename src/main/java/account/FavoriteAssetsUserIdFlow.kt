/*
 * Maps a stream of user credentials to their ids, one string per value, empty ids included.
 * Collecting it collects the upstream through the nested collector, which forwards each id in the
 * same coroutine.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteAssetsUserIdFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(FavoriteAssetsUserIdCollector(collector))

    class FavoriteAssetsUserIdCollector<T : UserCredentials>(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val id = value.id
            downstream.emit(id)
        }
    }
}
