/*
 * Validates SVOD credentials by signing in with the email and password, and returns the sign-in
 * Result as it is.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.Codec

class SvodOtpValidation(private val accountRepository: AuthRepository) : Codec {
    override suspend fun validateSvodOtp(email: String, password: String): Result<Unit> {
        return accountRepository.signInWithEmail(email, password)
    }
}
