/*
 * Passes the phone number to the auth repository's resetPassword call and returns that Result
 * unchanged.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.OtpSubmitter

class UserPhoneNumberUpdate(private val accountRepository: AuthRepository) : OtpSubmitter {
    override suspend fun updateUserPhoneNumber(phoneNumber: String): Result<Unit> {
        return accountRepository.resetPassword(phoneNumber)
    }
}
