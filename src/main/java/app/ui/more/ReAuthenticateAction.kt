/*
 * Starts re-authentication based on the stored login provider and reports progress through
 * languageSource. Google and Facebook only record the provider in state and leave isLoading true.
 * Any other provider refreshes the user token and syncs when that succeeds.
 */
package app.ui.more

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.account.Provider

class ReAuthenticateAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.languageSource.update {
            it.copy(isLoading = true)
        }
        val provider =
            viewModel.userPreferences.accountRepository.getUserCredentials().loginProvider
        when (provider) {
            // No sign-in happens in this branch; only the provider field changes, on top of the
            // earlier loading flag.
            Provider.GOOGLE -> {
                viewModel.languageSource.update {
                    it.copy(provider = Provider.GOOGLE)
                }
            }

            Provider.FACEBOOK -> {
                viewModel.languageSource.update {
                    it.copy(provider = Provider.FACEBOOK)
                }
            }

            else -> {
                // A successful result holding false and a failed result both end loading with
                // isErrorDeleteAccount; a successful null leaves the state untouched.
                val tokenResult = viewModel.settingsRepository.refreshUserToken()

                if (tokenResult.isSuccess) {
                    tokenResult.getOrNull()?.let { success ->
                        if (success) {
                            viewModel.launchSync()
                        } else {
                            viewModel.languageSource.update {
                                it.copy(isLoading = false, isErrorDeleteAccount = true)
                            }
                        }
                    }
                }

                if (tokenResult.isFailure) {
                    viewModel.languageSource.update {
                        it.copy(isLoading = false, isErrorDeleteAccount = true)
                    }
                }
            }
        }
    }
}
