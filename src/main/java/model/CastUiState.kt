package model

import com.google.android.gms.cast.framework.CastSession

/**
 * What the cast controls show: the connection to a cast device, the session, and what the device
 * plays. It starts not connected, with nothing playing.
 */
data class CastUiState(
    val connectionState: CastConnectionState = CastConnectionState.NOT_CONNECTED,
    val session: CastSession? = null,
    val playback: CastPlayback = CastPlayback(),
) {
    companion object {
        val INITIAL = CastUiState()
    }
}

/** What the cast device plays, where it is in it and how long it is (milliseconds). */
data class CastPlayback(
    val mediaItem: MediaItem2 = MediaItem2.EMPTY,
    val playerState: PlayerState = PlayerState.UNKNOWN,
    val isPlayingAd: Boolean = false,
    val isLiveStream: Boolean = false,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
) {
    /** The line the mini controller shows: the title and subtitle of what plays. */
    val status: CastStatus get() = CastStatus(listOf(mediaItem.title, mediaItem.subtitle).filter { it.isNotEmpty() }.joinToString(" · "))
}

data class CastStatus(val text: String)

enum class CastConnectionState { CONNECTED, CONNECTING, NO_DEVICE_AVAILABLE, NOT_CONNECTED, UNKNOWN }

/** The cast player's state; the mini controller hides for the first two. */
enum class PlayerState { UNKNOWN, IDLE, LOADING, BUFFERING, PLAYING, PAUSED }

/** A media item on the cast device; mediaType 1 generic, 2 movie, 3 TV show, 4 music track. */
data class MediaItem2(
    val contentId: String,
    val mediaType: Int,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
) {
    companion object {
        val EMPTY = MediaItem2("", 1, "", "", "")
    }
}

sealed class LoadResult {
    object Success : LoadResult()
    object Failure : LoadResult()
}
