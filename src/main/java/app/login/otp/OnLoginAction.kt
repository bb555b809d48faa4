package app.login.otp

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Forwards a no-argument invocation to the view model's onLogin.
 */
internal class OnLoginAction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLogin()
    }
}
