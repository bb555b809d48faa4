package app.player

import app.analytics2.YouboraConfig
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Sets the transaction code of the NPAW/Youbora configuration from the player's ViewModel.
 *
 * @receiver The YouboraConfig instance to configure
 * @param activity The player activity containing the ViewModel
 */
internal suspend fun YouboraConfig.collectNpawTracker(activity: PlayerActivity) {
    activity.apply {
        // This suspends until the view model returns the user id, so it must be called from a
        // coroutine.
        transactionCode = viewModel.getUserMuid()
    }
}
