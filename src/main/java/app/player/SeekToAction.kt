package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Seeks the player's video view to the given position.
 *
 * @property activity The player activity instance
 */
internal class SeekToAction(private val activity: PlayerActivity) : Function1<Number, Unit> {
    override fun invoke(seconds: Number) {
        // toLong drops any fraction, so 12.9 seeks to 12.
        activity.videoView.seekTo(seconds.toLong())
    }
}
