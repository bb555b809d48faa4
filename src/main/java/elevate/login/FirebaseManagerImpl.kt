/*
 * Wraps the FirebaseAuth singleton to sign in, sign out, delete the account and fetch ID tokens,
 * awaiting each Firebase Task inside a suspend function. Sign-in results are mapped to
 * AccountApiUser. Every ID token fetch reports success or error to the injected
 * FirebaseTokenSource. With no current user, the user-level calls skip their Firebase request.
 */
package elevate.login

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import elevate.account.AccountApiUser
import kotlinx.coroutines.tasks.await
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.account.Provider

class FirebaseManagerImpl(private val firebaseStatusTokenObserver: FirebaseTokenSource) : FirebaseManager {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    override suspend fun signOut() {
        val user = auth.currentUser
        // Forces a server token refresh before signing out. If that refresh fails, await throws
        // and auth.signOut is never reached.
        user?.getIdToken(true)?.await()
        auth.signOut()
    }

    override suspend fun deleteAccount() {
        val user = auth.currentUser
        user?.delete()?.await()
    }

    override suspend fun getIdToken(): GetTokenResult? {
        val user = auth.currentUser
        val response = user?.getIdToken(false)?.await()
        // A missing user, a missing result or a null token all emit TokenError. The response is
        // still returned, so the caller gets null or the token result.
        if (response?.token == null) {
            firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenError)
        } else {
            firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenSuccess)
        }
        return response
    }

    override suspend fun authenticateWithCustom(customToken: String): AccountApiUser? {
        val authResult = auth.signInWithCustomToken(customToken).await()
        return authResult.toUserInfo()
    }

    override suspend fun authenticateWithCredentials(credential: AuthCredential): AccountApiUser? {
        val authResult = auth.signInWithCredential(credential).await()
        return authResult.toUserInfo()
    }

    private fun AuthResult.toUserInfo(): AccountApiUser? {
        return user?.run {
            AccountApiUser(
                uid,
                email ?: "",
                phoneNumber ?: "",
                Provider.getProvider(credential?.provider),
                this@toUserInfo.user?.metadata?.creationTimestamp ?: System.currentTimeMillis()
            )
        }
    }
}
