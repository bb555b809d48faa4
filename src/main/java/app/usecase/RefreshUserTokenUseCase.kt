/*
 * Reports whether the user is authenticated, and turns any exception the check throws into a
 * failed Result.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.RefreshUserToken

class RefreshUserTokenUseCase(private val accountRepository: AuthRepository): RefreshUserToken {
    override suspend fun refreshUserToken(): Result<Boolean> {
        return runCatching { accountRepository.isAuthenticated() }
    }
}
