/*
 * Turns each credentials value from the upstream into its id string, passing empty ids through
 * unchanged. Each id is emitted by the nested collector in the upstream's coroutine, with no
 * buffering.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteContentUserIdFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(FavoriteContentUserIdCollector(collector))

    class FavoriteContentUserIdCollector<T : UserCredentials>(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val id = value.id
            downstream.emit(id)
        }
    }
}
