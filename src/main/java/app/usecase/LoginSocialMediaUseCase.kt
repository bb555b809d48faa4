/*
 * Signs in with a Firebase authentication credential by handing it to the auth repository and
 * returning that call's result unchanged.
 */
package app.usecase

import app.data2.AuthRepository
import app.session.LoginSocialMedia
import com.google.firebase.auth.AuthCredential

class LoginSocialMediaUseCase(
    private val accountRepository: AuthRepository
) : LoginSocialMedia {
    override suspend fun loginWithCredential(
        credential: AuthCredential
    ): Result<Unit> {
        return accountRepository.signInWithCredential(credential)
    }
}
