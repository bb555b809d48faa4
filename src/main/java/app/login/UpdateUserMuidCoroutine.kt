/*
 * Exposes the view model's phoneRepository.invokeMuid call as a suspend invokable object.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class UpdateUserMuidCoroutine(private val viewModel: LoginViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            phoneRepository.invokeMuid()
        }
    }
}
