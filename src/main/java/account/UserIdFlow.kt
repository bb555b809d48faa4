/*
 * Maps a credentials stream to a stream of ids, one per value, with empty ids kept. Collection is
 * delegated to the upstream, whose wrapping collector forwards each id before taking the next.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class UserIdFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(UserIdCollector(collector))

    class UserIdCollector<T : UserCredentials>(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val id = value.id
            downstream.emit(id)
        }
    }
}
