package app.login.otp

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Adapts a country-code selection into a call on the login view model, passing the chosen code on
 * unchanged.
 */
internal class CountryCodeChangeReference(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(countryCode: String) {
        viewModel.onCountryCodeChange(
                countryCode
        )
    }
}
