package app.ui.more

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

internal class FacebookLoginCallback(
    private val onSuccess: (AuthCredential) -> Unit,
    private val onError: (Boolean) -> Unit,
) : v6.j_2<u7.r_2> {
    override fun a(result: u7.r_2) {
        val credential: AuthCredential = FacebookAuthProvider.getCredential(result.a.f)
        onSuccess(credential)
    }

    /**
     * Cancelling calls neither onSuccess nor onError.
     */
    override fun onCancel() {}

    /**
     * Every error reaches onError as true; the error itself is not passed on.
     */
    override fun b(error: v6.l_2) {
        onError(true)
    }
}
