package app.player

import android.content.DialogInterface
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Dismiss listener for dialogs in the player.
 *
 * Resumes playback when the dialog is dismissed.
 *
 * @property activity The player activity instance
 */
internal class DialogDismissListener(private val activity: PlayerActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        // This runs on every dismissal, whatever caused it, and starts playback each time.
        activity.viewModel.startPlayback()
    }
}
