package appstate

import tv.accedo.elevate.app.ElevateViewModel

/** Reads the server's family-mode state for each logged-in user. */
class ObserveSafeModeCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.authStateFlow.collect { if (it.isLoggedIn) viewModel.refreshSafeMode() }
    }
}
