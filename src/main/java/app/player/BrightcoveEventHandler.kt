package app.player

import app.analytics.Analytics3
import app.player.PlaybackCompleteTracker as PlaybackCompletedAction
import app.player.PlaybackErrorTracker as PlaybackErrorAction
import app.error.ErrorKinds
import app.error.ErrorKinds.NON_HTTP as NonHttpError
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdEvent as aig
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult

/**
 * One instance serves one listener role, chosen by eventId. Most roles force event with !!, so a
 * null event throws there; the role 18 and 19 branches catch this and log it.
 */
class BrightcoveEventHandler(
  val viewModel: BrightcoveViewModel,
  val eventId: Int,
) : BandwidthMeter.EventListener, EventListener {

  /**
   * Only elapsedMs and bitrate are kept, as strings under "position" and "bitrate"; bytes is
   * ignored.
   */
  override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
    viewModel.eventProperties["position"] = "$elapsedMs"
    viewModel.eventProperties["bitrate"] = "$bitrate"
  }

  override fun processEvent(event: Event?) {
    val emptyList = emptyList<String>()
    // eventId selects which of the view model's player listeners this instance is
    when (eventId) {
      1 -> {
        Analytics3.getInstance().track(PlaybackCompletedAction(viewModel))
        // Any pending next-episode job is cancelled first, so only one is ever queued. Without
        // autoplay or a next item, playback ends as Cancelled.
        if (viewModel.playerStateFlow.value.isAutoPlayNext && viewModel.media?.hasNext() == true) {
          viewModel.trailerJob?.cancel()
          viewModel.trailerJob = viewModel.uiScope.launch { viewModel.playNextEpisode(0L) }
        } else {
          viewModel.playbackState.apply {
            update { PlaybackResult.Cancelled }
          }
        }
      }

      2 -> {
        viewModel.handleEvent(event!!)
        Analytics3.getInstance().track(SetVideoAction(viewModel))
      }

      3 -> {
        viewModel.handleEvent(event!!)
        Analytics3.getInstance().track(DidSetSourceAction(viewModel))
      }

      4 -> {
        viewModel.handleEvent(event!!)
        Analytics3.getInstance().track(VideoSizeKnownAction(viewModel))
      }

      5 -> {
        viewModel.handleEvent(event!!)
        Analytics3.getInstance().track(DidPlayAction(viewModel))
      }

      6 -> {
        // Clearing trailerJob lets the role 12 countdown launch a new job later.
        viewModel.trailerJob?.cancel()
        viewModel.trailerJob = null
      }

      7 -> {
        viewModel.trailerJob?.cancel()
        viewModel.trailerJob = null
      }

      8 -> {
        // A non-Exception "error" property throws ClassCastException here.
        val adError = event!!.properties["error"] as Exception
        val isLive = viewModel.playerStateFlow.value.isLiveContent
        val isConnected = viewModel.connectivityFlow.value
        // An HTTP failure on live content while connected maps to LiveStreamError, and any other
        // HTTP failure to Error. A non-HTTP failure leaves playbackState unchanged but is still
        // tracked.
        val errorType = if (adError is HttpDataSource.HttpDataSourceException) {
          if (isLive && isConnected) ErrorKinds.LIVE else ErrorKinds.HTTP
        } else {
          NonHttpError
        }
        when (errorType) {
          ErrorKinds.HTTP -> viewModel.playbackState.update { PlaybackResult.Error }
          ErrorKinds.LIVE -> viewModel.playbackState.update { PlaybackResult.LiveStreamError }
          else -> {}
        }
        Analytics3.getInstance().track(PlaybackErrorAction(viewModel, event))
      }

      9 -> {
        val totalAds = (event!!.getProperty("adEvent") as aig).ad.adPodInfo.totalAds
        val adDuration = (event.getProperty("adEvent") as aig).ad.duration
        val adPosition = (event.getProperty("adEvent") as aig).ad.adPodInfo.adPosition

        viewModel.playerState.update { ps ->
          ps.copy(
            showAdsControls = true,
            adPlaying = true,
            adDuration = adDuration,
            currentAdPosition = adPosition,
            totalAds = totalAds,
          )
        }
      }

      10 -> {
        val playheadPosition = event!!.getProperty("playheadPositionLong")
        viewModel.playerState.update { ps ->
          ps.copy(
            startPlaybackSeconds = (playheadPosition as Long).toInt()
          )
        }
      }

      11 -> {
        viewModel.playerState.update { ps ->
          ps.copy(
            showAdsControls = false,
            adPlaying = false
          )
        }
      }

      12 -> {
        val playheadPosition = event!!.getLongProperty("playheadPositionLong")
        val playerState = viewModel.playerStateFlow

        if (!playerState.value.isLiveContent && !playerState.value.adPlaying) {

          // Update SKIP_INTRO button
          val startTime = playerState.value.introStartTimeMs
          val endTime = viewModel.skipIntroDisplayIntervalMs + startTime
          // The range is inclusive. With an intro start of 10000 and an interval of 5000, the
          // button shows from 10000 to 15000 ms.
          val showIntro = playheadPosition in startTime..endTime

          // Update SKIP_NEXT_EPISODE button & countdown
          val creditStart = playerState.value.creditStartTimeMs
          val creditEnd = viewModel.skipNextEpisodeCountdownMs + creditStart
          val showSkip = playheadPosition in creditStart..creditEnd
          val remaining = creditEnd - playheadPosition
          // With creditEnd at 65000 and the playhead at 61500, remaining is 3500 and the countdown
          // is ceil(3.5) = 4. After creditEnd it goes zero or negative.
          val countdown = ceil(remaining / 1000.0).toInt()

          val hasNextEpisode = playerState.value.isAutoPlayNext && viewModel.media?.hasNext() == true
          viewModel.playerState.update {
            it.copy(
              skipIntroButtonVisibility = showIntro,
              nextEpisodeCounterVisibility = showSkip && hasNextEpisode,
              timeRemainingForNextEpisodeSec = countdown,
            )
          }

          if (playerState.value.isAutoPlayNext && playheadPosition in creditStart..creditEnd) {
            // Start the next-episode countdown only once
            val playNext = viewModel.trailerJob
            // A job already set, such as one from autoplay at completion, blocks relaunch on each
            // playhead tick.
            if (playNext == null) {
              viewModel.trailerJob?.cancel()
              viewModel.trailerJob = viewModel.uiScope.launch { viewModel.playNextEpisode(remaining) }
            }
          }
        }
      }

      13 -> {
        viewModel.playerState.update { ps ->
          ps.copy(
            showAdsControls = false,
            adPlaying = false
          )
        }
      }

      14 -> {
        // The break has started but no ad is playing yet.
        viewModel.playerState.update { ps ->
          ps.copy(
            showAdsControls = true,
            adPlaying = false
          )
        }
      }

      15 -> {
        viewModel.playerState.update { ps ->
          ps.copy(
            showAdsControls = true,
            adPlaying = true
          )
        }
      }

      16 -> {
        viewModel.playerState.update { ps ->
          ps.copy(isBuffering = true)
        }
      }

      17 -> {
        viewModel.playerState.update { ps ->
          ps.copy(isBuffering = false)
        }
      }

      18 -> {
        runCatching {
          val tracks = event!!.properties["languages"] as? List<*>
          val displayLanguages = if (!tracks.isNullOrEmpty()) {
            // A non-String entry throws. runCatching logs it and leaves subtitleTracks unchanged.
            tracks.map { Locale.forLanguageTag(it as String).displayLanguage }
          } else {
            emptyList
          }
          viewModel.playerState.update {
            it.copy(
              subtitleTracks = displayLanguages
            )
          }
        }.onFailure {
          Timber.w("BrightcoveController", "Wrong type of TRACKS in SubtitleTracks event", it)
        }
      }

      19 -> {
        runCatching {
          val tracks = event!!.properties["tracks"] as? List<*>
          val availableLocales =
            tracks?.toMutableList()?.filter { (it as String) != "null" }
          val trackTag = event.properties["track"] as? String?
          val displayLanguages = if (!availableLocales.isNullOrEmpty()) {
            availableLocales.map { Locale.forLanguageTag(it as String).displayLanguage }
          } else {
            emptyList
          }
          viewModel.playerState.update {
            it.copy(
              selectedAudioTrackIndex = if (!availableLocales.isNullOrEmpty() && !trackTag.isNullOrEmpty()) {
                // This is -1 when the tag is not among the filtered tracks. It falls back to 0
                // when there are no tracks or no tag.
                availableLocales.indexOf(trackTag)
              } else {
                0
              },
              audioTracks = displayLanguages
            )
          }
        }.onFailure {
          Timber.w("BrightcoveController", "Wrong type of TRACKS in AudioTracks event", it)
        }
      }

      20 -> {
        Analytics3.getInstance().track(CaptionsStateAction(viewModel))
      }

      21 -> {
        Analytics3.getInstance().track(VideoStopAction(viewModel))
      }

      22 -> {
        Analytics3.getInstance().track(HeartbeatAction(viewModel))
      }

      else -> {
        // Every unlisted eventId forwards the event and tracks a playhead update.
        viewModel.handleEvent(event!!)
        Analytics3.getInstance().track(PlayheadUpdateAction(viewModel))
      }
    }
  }
}
