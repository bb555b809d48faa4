/*
 * Marks the view model's UI state as loading and runs logout. It then clears loading and sets
 * either isLoggedOut or error, depending on whether the result succeeded.
 */
package app.feature.language

import app.usecase.LogoutUserUseCase
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.profile.ProfileViewModel

class ProfileLogoutCoroutine {
    suspend fun logout(viewModel: ProfileViewModel) {
        viewModel.uiState.update { it.copy(isLoading = true) }

        val result = (viewModel.navigator as LogoutUserUseCase).logout()

        if (result.isSuccess) {
            viewModel.uiState.update { it.copy(isLoading = false, isLoggedOut = true) }
        } else {
            viewModel.uiState.update { it.copy(isLoading = false, error = true) }
        }
    }
}
