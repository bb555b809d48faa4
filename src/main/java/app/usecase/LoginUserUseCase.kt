/*
 * Starts phone login by asking the auth repository to send an SMS code for the given number and
 * country code, returning its response.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.LoginUser
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class LoginUserUseCase(
    private val accountRepository: AuthRepository
) : LoginUser {
    override suspend fun login(
        phoneNumber: String,
        countryCode: String
    ): Result<SendSMSResponse> {
        return accountRepository.requestSmsCode(phoneNumber, countryCode)
    }
}
