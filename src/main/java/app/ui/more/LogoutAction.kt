/*
 * Logs out through notification settings and publishes loading and outcome flags to the view
 * model's languageSource state. A failed logout still ends with isLogoutSuccess, unless the
 * exception is FirebaseAuthInvalidUserException, which sets userIsDeletedOnLogout instead. The
 * user session is cleared only when logout returned no exception.
 */
package app.ui.more

import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class LogoutAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.languageSource.update {
            it.copy(isLoading = true)
        }

        val logout = viewModel.notificationSettings.logout()

        logout.exceptionOrNull()?.let {
            if (it is FirebaseAuthInvalidUserException) {
                viewModel.languageSource.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        userIsDeletedOnLogout = true
                    )
                }
                return
            }

            viewModel.languageSource.update { currentState ->
                currentState.copy(isLoading = false, isLogoutSuccess = true)
            }
            return
        }

        // Reached only on a logout without exception, so both failure paths leave the session as
        // it was.
        viewModel.userSession.clear()

        viewModel.languageSource.update {
            it.copy(isLoading = false, isLogoutSuccess = true)
        }
    }
}
