/*
 * Calls createUserMuid first, then starts observing super-cell state in its own coroutine, then
 * collects auth-state changes into a SessionStateCollector.
 */
package app.component

import androidx.lifecycle.viewModelScope
import app.session.SessionStateCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class InitialDataCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.profileRepository.createUserMuid()
        // Launched separately because the collect below suspends for as long as the auth flow
        // stays active.
        viewModel.viewModelScope.launch {
            viewModel.observeSuperCellState()
        }

        viewModel.deepLinkResolver.source.accountRepository.observeAuthState()
            .collect(SessionStateCollector<AuthState>(viewModel.deepLinkResolver))
    }
}
