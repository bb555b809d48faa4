/*
 * Function object that starts the view model's login when the login button's click handler calls
 * onLogin.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class LoginAction(
    private val receiver: LoginViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.login()
    }

}
