/*
 * Deletes the user's account through the auth repository and returns its Result unchanged.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.UserAccountDeleteUseCase

class UserAccountDelete(private val accountRepository: AuthRepository) : UserAccountDeleteUseCase {
    override suspend fun deleteUserAccount(): Result<Unit>{
        return accountRepository.deleteAccount()
    }
}
