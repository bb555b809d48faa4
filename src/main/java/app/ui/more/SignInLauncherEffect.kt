/*
 * Calls signInWithGoogle with the context and launcher, passing the no-op EmptyActionPA as its
 * third argument.
 */
package app.ui.more

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

suspend fun SignInLauncherEffect(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    signInWithGoogle(context, launcher, EmptyActionPA)
}
