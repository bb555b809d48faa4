/*
 * Reduces each credentials value from the upstream to its id string, keeping empty ids. The nested
 * collector forwards ids one at a time in the upstream's coroutine, so each emission waits for the
 * downstream.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedEpisodesUserIdFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(WatchedEpisodesUserIdCollector(collector))

    class WatchedEpisodesUserIdCollector<T : UserCredentials>(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val id = value.id
            downstream.emit(id)
        }
    }
}
