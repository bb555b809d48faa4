/*
 * Declares suspending Firebase Authentication calls for sign-in, sign-out, account deletion and ID
 * tokens; each sign-in call returns an AccountApiUser or null.
 */
package elevate.login

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import elevate.account.AccountApiUser

interface FirebaseManager {
    suspend fun signOut()

    suspend fun deleteAccount()

    suspend fun getIdToken(): GetTokenResult?

    suspend fun authenticateWithCustom(customToken: String): AccountApiUser?

    suspend fun authenticateWithCredentials(credential: AuthCredential): AccountApiUser?
}
