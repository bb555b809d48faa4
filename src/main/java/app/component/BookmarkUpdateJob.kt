/*
 * Saves playback progress for the current media when logged in, storing the full duration once
 * progress passes 90 percent.
 */
package app.component

import tv.accedo.elevate.app.ElevateViewModel

class BookmarkUpdateJob(
    private val positionMs: Long,
    private val durationMs: Long,
    private val model: ElevateViewModel,
) {
    suspend fun run() {
        // For example, 5,500 of 6,000 ms gives about 0.917, so 6,000 ms is saved as the position.
        val progress = (positionMs.toFloat() / durationMs)
        if (model.authStateFlow.value.isLoggedIn) {
            if (model.currentMedia?.asset != null) {
                // Past 90% the media counts as fully watched
                val position = if (progress > 0.9f) durationMs else positionMs

                model.pageRepository
                    .updateWatchedProgress(
                        model.currentMedia!!.asset,
                        position,
                        durationMs,
                    )
            }
        }
    }
}
