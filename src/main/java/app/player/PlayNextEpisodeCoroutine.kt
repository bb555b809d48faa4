/*
 * After waiting delayMs, advances to the next media only if autoplay-next is on, updates the
 * player state's asset and restarts playback.
 */
package app.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal suspend fun BrightcoveViewModel.playNextEpisode(delayMs: Long) {
    delay(delayMs)
    if (playerStateFlow.value.isAutoPlayNext) {
        val nextMedia = media?.next()
        media = nextMedia
        mediaAsset = nextMedia?.asset
        playerState.update { it.copy(asset = media?.asset) }
        startPlayback()
    }
}
