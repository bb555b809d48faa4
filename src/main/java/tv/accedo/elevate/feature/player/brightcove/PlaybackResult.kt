package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.Video

/**
 * Sealed so a when over results must cover every case; only the two success variants carry data,
 * the rest are plain states.
 */
sealed class PlaybackResult {
    object Idle : PlaybackResult()

    object Loading : PlaybackResult()

    object Cancelled : PlaybackResult()

    object Empty : PlaybackResult()

    object Failure : PlaybackResult()

    object Timeout : PlaybackResult()

    /** Playback failed over HTTP. */
    object Error : PlaybackResult()

    /** A live stream failed while the device is connected. */
    object LiveStreamError : PlaybackResult()

    /** Successful response containing a Brightcove video. */
    data class Success(val video: Video) : PlaybackResult()

    /** Successful response carrying a token, key id and video URL. */
    data class SuccessStarzplay(
        val contentToken: String? = null,
        val kid: String? = null,
        val streamingUrl: String? = null,
    ) : PlaybackResult()
}
