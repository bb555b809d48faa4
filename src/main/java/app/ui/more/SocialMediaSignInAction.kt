/*
 * Signs in with the supplied Firebase AuthCredential through localeSettings, syncing on success
 * and otherwise clearing loading and setting isError in languageSource.
 */
package app.ui.more

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SocialMediaSignInAction(
    private val viewModel: MoreSettingsViewModel,
    private val credential: AuthCredential
) {
    suspend operator fun invoke() {
        viewModel.languageSource.update {
            it.copy(isLoading = true)
        }

        val signIn = viewModel.localeSettings.loginWithCredential(credential)

        if (signIn.isSuccess) {
            // isLoading is not reset on this path, so it stays true unless launchSync changes it.
            viewModel.launchSync()
        } else {
            viewModel.languageSource.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    isError = true
                )
            }
        }
    }
}
