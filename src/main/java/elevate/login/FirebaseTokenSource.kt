package elevate.login

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

/**
 * The outcome of the last ID token request; null until one was made.
 */
class FirebaseTokenSource {
    private val state = MutableStateFlow<FirebaseTokenState?>(null)

    suspend fun emit(tokenState: FirebaseTokenState) = state.emit(tokenState)

    fun observeTokenState(): StateFlow<FirebaseTokenState?> = state.asStateFlow()
}
