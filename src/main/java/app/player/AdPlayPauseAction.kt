package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Ad play/pause toggle action.
 *
 * Pauses the current ad if it is playing, otherwise plays it.
 *
 * @property activity The player activity instance
 */
internal class AdPlayPauseAction(private val activity: PlayerActivity) : Function0<Unit> {
    override fun invoke() {
        val imaPlugin = activity.imaPlugin
        val adsControlsListener = imaPlugin?.adPlayer
        // A null plugin or ad player counts as not playing, and then neither the pause nor the
        // play call runs.
        val playing = adsControlsListener != null && adsControlsListener.isAdPlaying
        // Prefer the current ad media info, fall back to the last known one
        if (playing) adsControlsListener?.pauseAd(adsControlsListener.currentAdMediaInfo
            ?: adsControlsListener.lastAdMediaInfo)
        else adsControlsListener?.playAd(adsControlsListener.currentAdMediaInfo
            ?: adsControlsListener.lastAdMediaInfo)
    }
}
