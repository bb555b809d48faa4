/*
 * Submits the entered phone number and country code through countryRepository.login and writes the
 * outcome into the view model's mutableState. Nothing happens unless isValidPhoneNumber passes. An
 * empty sentTo, or a failure mapped by errorCodeFor, marks the number validated with an error
 * code. A non-empty sentTo marks the user logged in and stores the number details.
 */
package app.login

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.login.errorCodeFor

class ValidateNumberCoroutine(private val viewModel: LoginViewModel) {

    suspend operator fun invoke(): Unit = with(viewModel) {
        // The snapshot is taken before the suspend call. The number and country code stored on
        // success are therefore those from when validation began, even if the state changes
        // meanwhile.
        val currentState = mutableState.value
        if (!isValidPhoneNumber()) return@with

        val phoneNumber = currentState.userPhoneNumberTextFieldValue.text
        countryRepository.login(phoneNumber, currentState.countryCodeValue).onSuccess { response ->
            if (response.sentTo.isEmpty()) {
                mutableState.update { state ->
                    state.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        isPhoneNumberValidated = true,
                        errorCode = 3
                    )
                }
            } else {
                mutableState.update { state ->
                    state.copy(
                        isLoading = false,
                        isLoggedIn = true,
                        fullNumber = response.sentTo,
                        phoneNumber = phoneNumber,
                        countryCode = currentState.countryCodeValue,
                        provider = Provider.CUSTOM
                    )
                }
            }
        }.onFailure { cause ->
            mutableState.update { state ->
                state.copy(
                    isLoading = false,
                    isLoggedIn = false,
                    isPhoneNumberValidated = true,
                    errorCode = errorCodeFor(cause)
                )
            }
        }
    }
}
