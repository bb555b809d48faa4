package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cast.CastProgress
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import app.usecase.AccountHolder
import app.usecase.WatchProgressHolder

/**
 * ViewModel for the cast expanded screen. This class holds the [Asset], the [MutableStateFlow] of [CastProgress]
 * and the auth state, and the scope in which the bookmark update runs
 */
class AlsharCastExpandedViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    accountHolder: AccountHolder,
    val watchProgressHolder: WatchProgressHolder
) : ViewModel() {

    /**
     * asset is null when the key is absent. authState reads Anonymous until the repository first
     * emits, so a bookmark saved before then uses isLoggedIn false. scope is separate from
     * viewModelScope and is not cancelled when the ViewModel is cleared, so a bookmark update
     * launched in onPause can finish after the screen closes.
     */
    val asset = savedStateHandle. // Get the arguments from SavedStateHandle from the key KEY_ARG_CAST_EXPANDED_ASSET, which holds the Asset
        get<Asset>("KEY_ARG_CAST_EXPANDED_ASSET")

    // Create a mutableStateFlow to hold the casting progress while viewing in the expanded mode
    val progressState = MutableStateFlow(value = CastProgress())

    // Converts the auth state flow to a StateFlow in viewModelScope, started eagerly with Anonymous as initial value
    val authState: StateFlow<AuthState> =
        accountHolder.accountRepository.observeAuthState().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly, initialValue = AuthState.Anonymous
        )

    // Create a CoroutineScope on the given dispatcher
    val scope = CoroutineScope(dispatcher + SupervisorJob())

    // Job of the latest coroutine launched in the scope
    var job: Job? = null
}
