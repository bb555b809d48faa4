/*
 * Immutable snapshot of the login screen, replaced through copy on each update; DEFAULT is one
 * shared instance with every field at its default.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import app.country.CountryData
import tv.accedo.elevate.domain.model.account.Provider

data class LoginState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isPhoneNumberValidated: Boolean = false,
    val isError: Boolean = false,
    val isSsoLoginError: Boolean = false,
    val userPhoneNumberTextFieldValue: TextFieldValue = TextFieldValue(""),
    val countryCodeValue: String = "",
    val isValidUsername: Boolean? = null,
    val isValidPassword: Boolean? = null,
    val fullNumber: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val errorCode: Int = 4,
    val countryData: List<CountryData> = emptyList(),
    val provider: Provider = Provider.UNKNOWN
) {
    companion object {
        val DEFAULT: LoginState = LoginState()
    }
}
