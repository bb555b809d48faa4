package app.cast.controls

import android.content.Context
import android.content.Intent
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * A launcher class that handles navigation to the Cast Expanded Controller activity.
 *
 * This class encapsulates the logic for launching the expanded Cast controller view
 * when a user interacts with the mini controller. It resolves the appropriate controller
 * activity class from the Cast SDK configuration and prepares the necessary intent.
 *
 * @param onLaunch Callback invoked with the prepared intent when the controller should be launched.
 * @param context The Android context used to create the intent.
 * @param castDelegate The delegate containing configuration for Cast controllers.
 */
class ExpandedControllerLauncher(
    private val onLaunch: (Intent) -> Unit,
    private val context: Context,
    private val castDelegate: CastDelegate,
) : () -> Unit {
    override fun invoke() {
        val castMediaOptions = castDelegate.castContext?.castOptions?.castMediaOptions
        val serializedExpandedControllerClassName = castMediaOptions?.expandedControllerActivityClassName
        // Any null link in the chain gives an empty name. Class.forName then throws
        // ClassNotFoundException, which is not caught here and surfaces from the click.
        val expandedControllerClassName = serializedExpandedControllerClassName.orEmpty()
        val expandedControllerClass = Class.forName(expandedControllerClassName)
        val intent = Intent(context, expandedControllerClass)
        // Starting the activity is left to the caller; the intent carries no flags or extras.
        onLaunch(intent)
    }
}
