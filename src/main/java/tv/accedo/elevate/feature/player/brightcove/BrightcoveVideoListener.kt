/*
 * Turns Brightcove catalog callbacks into a PlaybackResult written to the view model's
 * playbackState. onError ranks a geo-restriction subcode first, then connectivity, then whether
 * the current player state is live. Before writing its result, onVideo may emit analytics base
 * params and cue point events through the view model's event emitter, and it updates playerState
 * with intro and credits times. Both callbacks read connectivity, auth and configuration values
 * from the shared view model.
 */
package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import kotlinx.coroutines.flow.update
import network.ConnectionStatus
import network.currentStatus
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState

/**
 * Listens to Brightcove video load events: on error it picks Empty (geo
 * restriction), Idle (disconnected), Timeout (live content) or Loading; on
 * success it applies the cue point fallback, stores the intro/credits markers
 * in the player state and emits [PlaybackResult.SuccessVideo].
 */
class BrightcoveVideoListener(private val viewModel: BrightcoveViewModel) : VideoListener() {

    override fun onError(errors: List<CatalogError>) {
        Timber.d("brightcove_error")
        Timber.e(errors.toString())

        // A geo error anywhere in the list wins over every connectivity state, so a blocked region
        // gives Empty even while offline.
        val hasGeoError = errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }

        val playbackResult = when {
            hasGeoError -> PlaybackResult.Empty
            viewModel.connectivityManager.currentStatus() == ConnectionStatus.Disconnected -> PlaybackResult.Idle
            else -> {
                // A status that is neither Disconnected nor Connected falls through to Loading
                // without the live-content check.
                if (viewModel.connectivityManager.currentStatus() is ConnectionStatus.Connected) {
                    val playerViewState = viewModel.playerStateFlow.value
                    val isLiveContent = playerViewState.isLiveContent
                    when {
                        // Only a connected live stream gets Timeout; a connected non-live error
                        // stays in Loading.
                        isLiveContent -> PlaybackResult.Timeout
                        else -> PlaybackResult.Loading
                    }
                } else {
                    PlaybackResult.Loading
                }
            }
        }
        viewModel.playbackState.update { playbackResult }
    }

    override fun onVideo(video: Video?) {
        viewModel.playbackState.update {
            // The whole result is computed inside the update block, including the analytics and
            // cue point emits.
            video?.let { v ->
                if (viewModel.authState.value.isLoggedIn) {
                    viewModel.eventEmitter.emit(
                        "addAnalyticsBaseParams",
                        mapOf(
                            "baseParams" to mapOf(
                                "user" to (viewModel.authState.value as AuthState.LoggedIn).user.userId,
                                "application" to viewModel.appInfo.applicationId,
                            ),
                        ),
                    )
                }

                /*
                 * Processes cuePointsFallback
                 *
                 * Only add fallback cuePoints when either condition is met.
                 *
                 * 1. video contains no ad cuepoints
                 * 2. delivery types are not all HLS
                 */
                val videoProperties = v.properties
                val sourceCollection = v.sourceCollections.values.toSet()
                // True when every delivery type is HLS, and also when the source map is empty,
                // since all() holds on no keys.
                val hasSsaiCuePoints = v.sourceCollections.keys.all { it == DeliveryType.HLS }
                var cuePoints = v.cuePoints
                // The fallback runs when there are no AD cue points or any non-HLS delivery type
                // is present, so an HLS-only video that already has AD points keeps its own list.
                if (cuePoints.none { it.cuePointType == CuePoint.CuePointType.AD } || !hasSsaiCuePoints) {
                    // Fallback entries are percentages of the duration: "25,50,x" on a 60000 ms
                    // video gives AD points at 15000 and 30000 ms, "x" is dropped, and the video's
                    // own cue points are appended after them.
                    cuePoints = viewModel.cuePointsFallback.split(",").mapNotNull { it.toDoubleOrNull() }.map { cuepoint -> cuepoint / 100 }
                        .map { percentFromLeft ->
                            CuePoint(
                                (v.durationLong * percentFromLeft).toLong(),
                                CuePoint.CuePointType.AD,
                                HashMap(),
                            )
                        }.toMutableList().also { list ->
                            list.addAll(v.cuePoints)
                        }
                }

                // Replace the player's markers with the ad cue points
                if (!hasSsaiCuePoints) {
                    // Markers are cleared first, so the AD markers sent next replace the earlier
                    // ones rather than add to them.
                    viewModel.eventEmitter.emit("REMOVE_MARKERS", HashMap())
                    val ads = cuePoints.filter { it.cuePointType == CuePoint.CuePointType.AD }
                    viewModel.eventEmitter.emit(
                        "setCuePoints",
                        hashMapOf<String, Any>("cue_points" to ads),
                    )
                }
                Video(videoProperties, sourceCollection, cuePoints).let { parsedVideo ->
                    // Intro and credits markers from the CODE cue points
                    val codeCuePoints = v.cuePoints.filter { it.cuePointType == CuePoint.CuePointType.CODE }
                    val introStartMarker = codeCuePoints.find { it.properties["name"] == "theme_song_begin" }
                    val introEndMarker = codeCuePoints.find { it.properties["name"] == "theme_song_end" }
                    val creditsMarker = codeCuePoints.find { it.properties["name"] == "credit_begin" }

                    // A missing marker becomes a large negative sentinel time, and the delays
                    // below are still added to it.
                    val introStartTime = introStartMarker?.positionLong ?: -2147483648L
                    val introEndTime = introEndMarker?.positionLong ?: -2147483648L
                    val creditsStartTime = creditsMarker?.positionLong ?: -2147483648L

                    // Intro start is shifted by skipIntroDelayMs and credits start by
                    // skipNextEpisodeCountdownDelayMs, while intro end is stored unshifted.
                    viewModel.playerState.update { draftVideoPlayerState ->
                        draftVideoPlayerState.copy(
                            asset = viewModel.media?.asset,
                            introStartTimeMs = viewModel.skipIntroDelayMs + introStartTime,
                            introEndTimeMs = introEndTime,
                            creditStartTimeMs = creditsStartTime + viewModel.skipNextEpisodeCountdownDelayMs,
                        )
                    }

                    PlaybackResult.Success(parsedVideo)
                }
            } ?: run {
                // Null Video Handling
                when (viewModel.connectivityManager.currentStatus()) {
                    // A null video only separates offline (Idle) from every other status
                    // (Loading); this path never produces Error.
                    ConnectionStatus.Disconnected -> PlaybackResult.Idle
                    else -> PlaybackResult.Loading
                }
            }
        }
    }
}
