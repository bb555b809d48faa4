/*
 * Emits the id of every credentials value from the upstream, empty ones included. Collection runs
 * through the nested collector, which hands each id downstream and suspends until it is handled.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedAssetsUserIdFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(WatchedAssetsUserIdCollector(collector))

    class WatchedAssetsUserIdCollector<T : UserCredentials>(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val id = value.id
            downstream.emit(id)
        }
    }
}
