/*
 * Reads the cast view model's current progress and duration and, for a logged-in user with a
 * loaded asset, saves the watch position through the view model's progress holder.
 */
package app.cast

import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

suspend fun UpdateBookmarkCoroutine(alsharCastExpandedViewModel: AlsharCastExpandedViewModel) {
    val progressState = alsharCastExpandedViewModel.progressState.value
    val progress = progressState.progress
    val duration = progressState.duration
    // This is the fraction already played: 95 of 100 gives 0.95, so the check below stores the
    // full duration.
    val percentageRemaining = progress.toFloat() / duration


    if (alsharCastExpandedViewModel.authState.value.isLoggedIn) {
        alsharCastExpandedViewModel.asset?.let { asset ->
            // Past 90% the asset is stored as fully watched.
            val actualProgress = if (percentageRemaining > 0.9f) {
                duration
            } else {
                progress
            }
            alsharCastExpandedViewModel.watchProgressHolder.updateWatchedProgress(
                asset,
                actualProgress,
                duration
            )
        }
    }
}
