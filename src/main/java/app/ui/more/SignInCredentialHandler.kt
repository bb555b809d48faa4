package app.ui.more

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

/**
 * Each credential starts its own SocialMediaSignInAction; invoke neither waits for it nor returns
 * its outcome.
 */
internal class SignInCredentialHandler(private val model: MoreSettingsViewModel) : (AuthCredential) -> Unit {
    override operator fun invoke(credential: AuthCredential) {
        // Launches the sign-in with the credential in the view model's scope
        model.viewModelScope.launch { SocialMediaSignInAction(model, credential)() }
    }
}
