/*
 * Holds the whole player screen state in one data class whose defaults describe a player with
 * nothing loaded: no asset, no tracks, no ads, no error, and autoplay of the next episode on. Its
 * default theme turns each app default Compose color into an android.graphics.Color through its
 * ARGB int, and a new scheme is built for each instance that omits a theme.
 */
package app.player

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import tv.accedo.elevate.domain.model.Localization as Localization2
import app.theme.defaultAccent as Accent
import app.theme.defaultAlternativeBackground as AlternativeBackground
import app.theme.defaultBackground as Background
import app.theme.defaultColorOnAccent as ColorOnAccent
import app.theme.defaultColorOnBackground as ColorOnBackground
import app.theme.defaultDialogBackground as DialogBackground
import app.theme.defaultDialogBackgroundVariant as DialogBackgroundVariant
import app.theme.ElevateColorScheme
import app.theme.defaultError as Error
import app.theme.defaultErrorVariant as ErrorVariant
import app.theme.defaultOverlay as Overlay
import com.google.android.exoplayer2.Format
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * The ten theme colors are passed by position, so their order must match ElevateColorScheme's
 * parameters, and because all share one type a swap would still compile. Subtitle and quality
 * selections start at -1, an index outside any list, while audio starts at 0 even though
 * audioTracks starts empty. Units differ by field: intro and credit marks are Long milliseconds,
 * while the next-episode countdown and the start point are seconds.
 */
data class PlayerViewState(
    val theme: ElevateColorScheme = ElevateColorScheme(
        Color.valueOf(ColorOnBackground.toArgb()),
        Color.valueOf(Background.toArgb()),
        Color.valueOf(ColorOnAccent.toArgb()),
        Color.valueOf(AlternativeBackground.toArgb()),
        Color.valueOf(Overlay.toArgb()),
        Color.valueOf(Accent.toArgb()),
        Color.valueOf(Error.toArgb()),
        Color.valueOf(ErrorVariant.toArgb()),
        Color.valueOf(DialogBackground.toArgb()),
        Color.valueOf(DialogBackgroundVariant.toArgb()),
    ),
    val asset: MediaAsset? = null,
    val introStartTimeMs: Long = 0L,
    val introEndTimeMs: Long = 0L,
    val creditStartTimeMs: Long = 0L,
    val isError: Boolean = false,
    val isTrailer: Boolean = false,
    val localeCode: String = "",
    val selectedSubtitleTrackIndex: Int = -1,
    val subtitleTracks: List<String> = listOf(),
    val selectedVideoQualityIndex: Int = -1,
    val qualityTracks: List<Pair<String, Format>> = listOf(),
    val selectedAudioTrackIndex: Int = 0,
    val audioTracks: List<String> = listOf(),
    val mediaControlVisibility: Boolean = false,
    val localization: Localization2 = Localization2.EMPTY,
    val skipIntroButtonVisibility: Boolean = false,
    val nextEpisodeCounterVisibility: Boolean = false,
    val timeRemainingForNextEpisodeSec: Int = 0,
    val isAutoPlayNext: Boolean = true,
    val isLiveContent: Boolean = false,
    val showAdsControls: Boolean = false,
    val adPlaying: Boolean = false,
    val adMute: Boolean = false,
    val adDuration: Double = 0.0,
    val currentAdPosition: Int = 0,
    val totalAds: Int = 0,
    val adProgress: Int = 0,
    val startPlaybackSeconds: Int = 0,
    val isBuffering: Boolean = false,
    // What the skip button's seek reads: the title being played, the intro's end, and the playhead
    // and duration in milliseconds.
    val currentTitle: PlayerTitle? = null,
    val skipIntroTime: Long? = null,
    val currentPosition: Int = 0,
    val duration: Int = 0,
)
