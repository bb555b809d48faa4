/*
 * Asks for a fresh code for a phone number. Loading is on while the login call runs, and the
 * result sets the validated and error flags.
 */
package app.otp.ui

import app.usecase.LoginUserUseCase
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * A phoneRepository that is not a LoginUserUseCase throws ClassCastException, leaving isLoading
 * true.
 */
internal suspend fun OtpValidationViewModel.requestNewCode(phoneNumber: String, phonePrefix: String) {
    mutableVerificationState.update {
        it.copy(isLoading = true)
    }
    (phoneRepository as LoginUserUseCase).login(
        phoneNumber = phoneNumber,
        countryCode = phonePrefix
    ).onSuccess {
        // Both outcomes clear isLoading. Success marks the phone validated and clears any error,
        // while failure does the reverse.
        mutableVerificationState.update {
            it.copy(isLoading = false, isPhoneValidated = true, isError = false)
        }
    }.onFailure {
        mutableVerificationState.update {
            it.copy(isLoading = false, isPhoneValidated = false, isError = true)
        }

    }
}
