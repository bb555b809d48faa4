package app.session

import com.google.firebase.auth.AuthCredential

/** Signs in with a Google or Facebook credential. */
interface LoginSocialMedia {
    suspend fun loginWithCredential(credential: AuthCredential): Result<Unit>
}
