/*
 * Watches token states from the token source and sets the token-error UI status only when an error
 * arrives while logged in; any other state, including null, is ignored.
 */
package app.component

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import elevate.login.FirebaseTokenSource
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.FirebaseTokenState

class AuthTokenErrorObserver(
    private val tokenSource: FirebaseTokenSource,
    private val model: ElevateViewModel,
) {
    suspend fun observe() {
        tokenSource.observeTokenState().collect(AuthTokenErrorCollector(model))
    }

    class AuthTokenErrorCollector(
        private val model: ElevateViewModel,
    ) : FlowCollector<FirebaseTokenState?> {
        override suspend fun emit(value: FirebaseTokenState?) {
            if (value == FirebaseTokenState.TokenError) {
                // Checked against the current auth value, so a token error after logout leaves the
                // UI untouched.
                if (model.authStateFlow.value.isLoggedIn) {
                    model.updateUiState(SetStatusFirebaseTokenErrorReducer)
                }
            }
        }
    }
}
