package app.ui.more

import com.google.firebase.auth.AuthCredential
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

/**
 * Each credential starts its own SocialMediaSignInAction; invoke neither waits for it nor returns
 * its outcome.
 */
internal class SignInCredentialHandler(private val model: MoreSettingsViewModel) : (AuthCredential) -> Unit {
    override operator fun invoke(credential: AuthCredential) {
        // Launches the sign-in with the credential in the view model's scope
        kotlin.jvm.internal.j_2.w(
            androidx.constraintlayout.widget.i_2.E(model),
            null,
            0,
            SocialMediaSignInAction(model, credential, null),
            3,
        )
    }
}
