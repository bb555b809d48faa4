/*
 * Adapts a Facebook login result for Firebase: success turns the access token into a Facebook
 * credential for onSuccess, an error calls onError(true), and cancelling calls neither.
 */
package app.ui.more

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

internal class FacebookLoginCallback(
    private val onSuccess: (AuthCredential) -> Unit,
    private val onError: (Boolean) -> Unit,
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val credential: AuthCredential = FacebookAuthProvider.getCredential(result.accessToken.token)
        onSuccess(credential)
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        onError(true)
    }
}
