/*
 * Validates an OTP for a phone number by passing both to the auth repository's signUpWithEmail
 * call and returning its result.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.OtpValidation

class OtpValidationUseCase(
    private val accountRepository: AuthRepository
) : OtpValidation {
    override suspend fun validateOtp(
        phoneNumber: String,
        otp: String
    ): Result<Unit> {
        return accountRepository.signUpWithEmail(phoneNumber, otp)
    }
}
