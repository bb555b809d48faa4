/*
 * Logs the user out while networkState shows loading. It sets isLoading, awaits
 * userRepository.logout, and clears feature flags and analytics user data only on success. Finally
 * it clears loading and marks isLoggedOut.
 */
package app.component

import tv.accedo.elevate.app.ElevateViewModel

class LogoutCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        val loginStateFlow = viewModel.networkState
        while (true) {
            val previous = loginStateFlow.value
            val updated = previous.copy(isLoading = true)
            if (loginStateFlow.compareAndSet(previous, updated)) break
        }

        val result = viewModel.userRepository.logout()

        val appPreferencesDataSource = viewModel.featureFlagStore
        val analytics = viewModel.localAnalyticsDataSourceHelper

        // On failure nothing is cleared, yet the final update below still sets isLoggedOut.
        result.onSuccess {
            appPreferencesDataSource.clear()
            analytics.clearUserData()
        }

        // This is the same flow as loginStateFlow above, and each update retries compareAndSet.
        val stateFlow = viewModel.networkState
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(
                isLoading = false,
                isLoggedOut = true
            )
            if (stateFlow.compareAndSet(previous, updated)) break
        }
    }
}
