/*
 * Adapts the login view model's country code update to the (String) -> Unit callback that the
 * phone input expects.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class CountryCodeChangeHandler(private val viewModel: LoginViewModel) :
    (String) -> Unit {

    override fun invoke(p0: String) {
        viewModel.onCountryCodeChange(p0)
    }

}
