/*
 * Receives the result of the notification permission request and logs, at warning level, whether
 * it was granted.
 */
package tv.accedo.elevate.app

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

object NotificationPermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            Timber.w("Push Notifications permission enabled.")
        } else {
            Timber.w("Push Notifications permission not granted.")
        }
    }
}
