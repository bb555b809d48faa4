/*
 * Maps a stream of user credentials to authentication states, one state per credentials value.
 * Collecting this flow collects the upstream through AuthStateCollector, which converts each value
 * and forwards it in the same coroutine.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.User
import tv.accedo.elevate.domain.model.account.UserCredentials

class AuthStateFlow<T : UserCredentials>(
    private val upstream: Flow<T>,
) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) =
        upstream.collect(AuthStateCollector(collector))

    class AuthStateCollector<T : UserCredentials>(
        private val downstream: FlowCollector<AuthState>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Credentials with an empty id are treated as anonymous.
            val state = if (value.id.isEmpty()) AuthState.Anonymous
            else AuthState.LoggedIn(
                User(value.id, value.email, value.phoneNumber)
            )
            // Suspends until the downstream handles the state, so the upstream waits for it.
            downstream.emit(state)
        }
    }
}
