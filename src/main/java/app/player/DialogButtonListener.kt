package app.player

import android.view.View
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Click listener for dialog buttons in the player.
 *
 * - Type 0: dismisses the dialog
 * - Type 1: dismisses the dialog and exits the player
 * - Any other type: exits the player
 *
 * @property activity The player activity instance
 * @property type The type of button action
 */
internal class DialogButtonListener(
    private val activity: PlayerActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // With no dialog shown, type 0 does nothing.
            0 -> activity.adDialog?.dismiss()
            1 -> {
                // The dialog is dismissed before finishing. A null dialog goes straight to
                // finishing the activity.
                activity.adDialog?.dismiss()
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
