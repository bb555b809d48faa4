/*
 * Reacts to each auth state the view model emits: a logged-in state starts a subscription fetch in
 * the view model's scope, any other state runs the logged-out handling.
 */
package app.component

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class AuthStateObserver(
    private val model: ElevateViewModel,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        model.authStateFlow.collect(AuthStateCollector(model))
    }

    class AuthStateCollector(
        private val model: ElevateViewModel,
    ) : FlowCollector<AuthState> {
        override suspend fun emit(value: AuthState) {
            if (value.isLoggedIn) {
                // Launched separately so the fetch does not hold up the next state.
                model.viewModelScope.launch {
                    model.getActiveSubscriptions()
                }
            } else {
                model.onLoggedOut()
            }
        }
    }
}
