/*
 * Function object that clears the view model's login state when invoked.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class SubmitAction(private val model: LoginViewModel) :
    () -> Unit {

    override fun invoke() {
        model.clearLoginState()
    }

}
