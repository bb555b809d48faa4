/*
 * Reacts to each emitted AuthState. When the user is logged in, it refreshes the user token and
 * then the MUID through the ContextBundle. In every case it calls the bundle's sink afterwards.
 */
package app.session

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState

class SessionStateCollector<T>(private val manager: ContextBundle) :
    FlowCollector<AuthState> {

    private suspend fun emitState(value: AuthState) {
        if (value.isLoggedIn) {
            // Refresh the token first; the MUID is only updated when that succeeds
            manager.decoder.refreshUserToken().onSuccess {
                manager.encoder.invokeMuid()
            }.onFailure { exception ->
                exception.printStackTrace()
            }
        }
        // Runs for every emission, after any refresh has finished, whether that refresh succeeded
        // or not.
        manager.sink.invoke()
    }

    override suspend fun emit(value: AuthState) = emitState(value)
}
