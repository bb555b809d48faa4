/*
 * Signs the user out through the auth repository and returns its result unchanged.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.LogoutUser

class LogoutUserUseCase(
    private val accountRepository: AuthRepository
) : LogoutUser {
    override suspend fun logout(): Result<Unit> {
        return accountRepository.signOut()
    }
}
