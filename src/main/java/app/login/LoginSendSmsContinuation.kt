/*
 * Sends the entered number and country code to countryRepository.login and records the result in
 * the state. Every branch clears isLoading. An empty sentTo counts as an error with code 3. A
 * non-empty one marks the number validated and stores the submitted values with the CUSTOM
 * provider. A failure maps its throwable through errorCodeFor.
 */
package app.login

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.login.errorCodeFor

suspend fun LoginViewModel.sendSms() {
    // The state is read once before the call, so the stored phoneNumber and countryCode are
    // exactly the values sent, even if the field changes during the request.
    val state = _state.value
    countryRepository.login(state.userPhoneNumberTextFieldValue.text, state.countryCodeValue)
        .onSuccess { response ->
            when (response.sentTo.isEmpty()) {
                true -> _state.update {
                    it.copy(
                        isLoading = false,
                        isError = true,
                        isPhoneNumberValidated = false,
                        errorCode = 3
                    )
                }
                else -> _state.update {
                    it.copy(
                        isLoading = false,
                        isPhoneNumberValidated = true,
                        fullNumber = response.sentTo,
                        phoneNumber = state.userPhoneNumberTextFieldValue.text,
                        countryCode = state.countryCodeValue,
                        provider = Provider.CUSTOM
                    )
                }
            }

        }.onFailure { throwable ->
            _state.update {
                it.copy(
                    isLoading = false,
                    isPhoneNumberValidated = false,
                    isError = true,
                    errorCode = errorCodeFor(throwable)
                )
            }
        }
}
