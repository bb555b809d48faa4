/*
 * Plays a video in a Brightcove video view, with a seek bar, a Compose overlay of controls, an ad
 * close button and a track dialog stacked over it. onCreate builds the views and registers
 * listeners on the view's event emitter. It then either plays a downloaded file directly or asks
 * the view model to start playback, whose results come back through playbackStateFlow into
 * onPlaybackResult. Player events go to view-model handlers, to PlayerEventListener instances
 * given this activity, to the play-icon state and to analytics trackers. The overlay recomposes
 * from the view model's player state and the controller's progress and visibility flows.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics3
import app.analytics2.YouboraConfig
import app.brightcove.BrightcoveAdsPlugin
import app.localization.DeviceIdStore
import app.localization.DictionaryStringProvider
import app.localization.ProvideLocalization
import app.player.AdPlayPauseAction
import app.player.BottomViewHeightUpdate
import app.player.BrightcoveController
import app.player.BrightcoveEventHandler
import app.player.BufferCompleteTracker
import app.player.ControlsRenderer
import app.player.DialogButtonListener
import app.player.DialogDismissListener
import app.player.EventCallbackListener
import app.player.FastForwardAction
import app.player.PauseTracker
import app.player.PlayIconSetter
import app.player.PlayIconUpdater
import app.player.PlayPauseToggleAction
import app.player.PlayTracker
import app.player.PlayerAdsControls
import app.player.PlayerControls
import app.player.PlayerEventListener
import app.player.PlayerStateUpdater
import app.player.ResumeTracker
import app.player.RewindAction
import app.player.SeekCompleteTracker
import app.player.SeekStartTracker
import app.player.SeekToAction
import app.player.collectNpawTracker
import app.theme.AppTheme
import app.theme.ElevateMutableColors
import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.ima.GoogleIMAEventType
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventType
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R

/**
 * The player screen: the video view with the controls drawn over it, started with the media to play
 * in the intent's extras (KEY_ARG_MEDIA, a Media; KEY_ARG_THEME, an optional Map<String, Int> of
 * colours), which its view model reads. A downloaded media plays from its file; anything else is
 * looked up in the video catalog by the view model. Leaving the screen saves the watched position.
 * The view model comes from the application, which is the app's view-model factory. A cast session
 * that starts while the player is open takes over the current video (CastSessionStarter).
 */
class PlayerActivity : FragmentActivity() {

    /**
     * Built by the factory that defaultViewModelProviderFactory returns, so the application
     * decides how the view model is constructed.
     */
    val viewModel: BrightcoveViewModel by viewModels()
    /**
     * Set first thing in onCreate. Until then, reading it or eventEmitter throws, because both go
     * through this lateinit field.
     */
    lateinit var videoView: BaseVideoView
    val eventEmitter: EventEmitter get() = videoView.eventEmitter
    lateinit var controller: BrightcoveController
    /**
     * Holds whichever dialog is showing, including the error dialog from showError, so onDestroy
     * and the next showError can dismiss it.
     */
    var adDialog: Dialog? = null
    lateinit var adCloseButton: View
    val imaSdkFactory: ImaSdkFactory by lazy { ImaSdkFactory.getInstance() }
    /**
     * Stays null until enableAds runs, and enableAds creates the IMA component at most once for
     * this view.
     */
    var imaPlugin: GoogleIMAComponent? = null
    val castDelegate by lazy { CastDelegate(this) }
    /**
     * The dictionary is copied from the player state's localization only once, on first use. A
     * later change to the localization does not reach this provider.
     */
    val stringProvider: DeviceIdStore by lazy {
        DictionaryStringProvider(this).apply { setDictionary(viewModel.playerStateFlow.value.localization.strings) }
    }
    /**
     * Shared by the DID_PLAY/DID_PAUSE/COMPLETED icon listeners and the play/pause action. Because
     * it is Compose state, the overlay redraws when they change it.
     */
    private val playIcon: MutableState<Int> = mutableStateOf(R.drawable.ic_pause)
    private val bandwidthMeter by lazy { DefaultBandwidthMeter.getSingletonInstance(this) }
    /**
     * The same lazy instance is added in attachBandwidthListener and removed in onDestroy, so the
     * removal matches the registration.
     */
    private val bandwidthListener by lazy { BrightcoveEventHandler(viewModel, 0) }
    private lateinit var trackDialog: TrackSelectionDialog
    private lateinit var analyticsAdapter: BrightcoveAdsPlugin

    /**
     * Falls back to the default factory when the application does not implement
     * ViewModelProvider.Factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = application as? ViewModelProvider.Factory ?: super.defaultViewModelProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: the view model's emitter, the controller, the listeners and the IMA
        // component all take this view.
        videoView = BaseVideoView(this)
        // The view model's events (analytics parameters, ad markers) go to the view's emitter.
        viewModel.eventEmitter = videoView.eventEmitter
        controller = BrightcoveController(this, videoView, lifecycleScope)
        adCloseButton = ImageButton(this).apply {
            setImageResource(R.drawable.close)
            visibility = View.GONE
            setOnClickListener(DialogButtonListener(this@PlayerActivity, 2))
        }
        trackDialog = TrackSelectionDialog(this, null)
        // Listeners go on before playback starts at the end of onCreate, so no event from the
        // first video is missed.
        listen()
        enableAds()

        // A FrameLayout draws its children in the order they were added. The video is at the
        // bottom, then the bottom bar, the Compose overlay and the close button, with the track
        // dialog on top.
        val root = FrameLayout(this)
        root.addView(videoView, FrameLayout.LayoutParams(MATCH, MATCH))
        // The seek bar sits at the top edge of the bottom bar, which is itself anchored to the
        // bottom of the screen.
        controller.bottomView.addView(controller.seekBar, FrameLayout.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        root.addView(controller.bottomView, FrameLayout.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        root.addView(ComposeView(this).apply { setContent { PlayerOverlay() } }, FrameLayout.LayoutParams(MATCH, MATCH))
        root.addView(adCloseButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        root.addView(trackDialog, FrameLayout.LayoutParams(MATCH, MATCH))
        setContentView(root)

        // Both collections run in lifecycleScope, so they end when the activity is destroyed.
        lifecycleScope.launch { viewModel.playbackStateFlow.collect { onPlaybackResult(it) } }
        lifecycleScope.launch { controller.progressState.collect { controller.syncSeekBar(it) } }
        analyticsAdapter = BrightcoveAdsPlugin(videoView)
        lifecycleScope.launch {
            // The player id is the adapter's SDK version. The options are assigned only after
            // collectNpawTracker has filled the config.
            val config = YouboraConfig().apply { playerId = analyticsAdapter.sdkVersion }
            config.collectNpawTracker(this@PlayerActivity)
            analyticsAdapter.options = config
        }
        lifecycleScope.launch {
            // Nulls (no session) are dropped, and distinctUntilChanged starts the hand-over once
            // per new session, not again when the same session is emitted again.
            castDelegate.stateFlow.map { it.session }.distinctUntilChanged().filterNotNull().collect { CastSessionStarter(this@PlayerActivity).start() }
        }

        val media = viewModel.media
        // A download plays at once from its path as MP4. Every other media waits for a
        // PlaybackResult from the view model.
        if (media is DownloadMedia) {
            // The file is the asset's video: its id and duration are the asset's.
            play(Video.createVideo(media.downloadPath, DeliveryType.MP4).apply {
                properties[Video.ID] = media.asset.id
                properties[Video.DURATION] = media.asset.duration
            })
        } else {
            viewModel.startPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        // The bookmark is saved only while a video is loaded. Either way the view is then paused.
        if (videoView.currentVideo != null) {
            viewModel.updateBookmark(videoView.currentPositionLong, videoView.durationLong)
        }
        videoView.pause()
    }

    override fun onDestroy() {
        // Listeners, playback, the dialog and the bandwidth listener are released before
        // super.onDestroy.
        analyticsAdapter.unregisterListener()
        videoView.stopPlayback()
        adDialog?.dismiss()
        bandwidthMeter.removeEventListener(bandwidthListener)
        super.onDestroy()
    }

    /** The view model's handler roles and the activity's own listeners, each on its player event. */
    private fun listen() {
        // Each event type in the map gets a BrightcoveEventHandler for the view model with that
        // role number. The lines after add further listeners, some on the same types, and the
        // emitter calls each registered listener.
        val emitter = videoView.eventEmitter
        mapOf(
            EventType.COMPLETED to 1, EventType.SET_VIDEO to 2, EventType.DID_SET_SOURCE to 3,
            EventType.VIDEO_SIZE_KNOWN to 4, EventType.DID_PLAY to 5, EventType.DID_PAUSE to 6,
            EventType.SEEK_TO to 7, EventType.ERROR to 8, EventType.AD_STARTED to 9, EventType.AD_COMPLETED to 11,
            EventType.PROGRESS to 12, EventType.AD_BREAK_COMPLETED to 13, EventType.AD_BREAK_STARTED to 14,
            EventType.AD_RESUMED to 15, EventType.BUFFERING_STARTED to 16, EventType.BUFFERING_COMPLETED to 17,
            EventType.CAPTIONS_LANGUAGES to 18, EventType.AUDIO_TRACKS to 19, EventType.CAPTIONS_STATE to 20,
            EventType.DID_STOP to 21,
        ).forEach { (type, role) -> emitter.on(type, viewModel.eventListener.takeIf { role == 0 } ?: BrightcoveEventHandler(viewModel, role)) }
        // DID_PLAY also gets a second view-model handler, besides the one from the map.
        emitter.on(EventType.DID_PLAY, BrightcoveEventHandler(viewModel, 10))
        emitter.on(EventType.PROGRESS, viewModel.eventListener)
        emitter.on(EventType.VIDEO_SIZE_KNOWN, PlayerEventListener(this, 0))
        emitter.on(EventType.DID_SET_SOURCE, PlayerEventListener(this, 1))
        emitter.on(EventType.DID_SET_VIDEO, PlayerEventListener(this, 2))
        emitter.on(EventType.AD_BREAK_STARTED, PlayerEventListener(this, 4))
        emitter.on(EventType.AD_BREAK_COMPLETED, PlayerEventListener(this, 5))
        emitter.on(EventType.AD_COMPLETED, PlayerEventListener(this, 6))
        emitter.on(EventType.AD_ERROR, PlayerEventListener(this, 7))
        emitter.on(EventType.DID_STOP, PlayerEventListener(this, 8))
        emitter.on(GoogleIMAEventType.ADS_REQUEST_FOR_VIDEO, PlayerEventListener(this, 9))
        // Playing sets the icon through PlayIconUpdater; pausing and completion set it through
        // PlayIconSetter.
        emitter.on(EventType.DID_PLAY, EventCallbackListener(0, PlayIconUpdater(playIcon)))
        emitter.on(EventType.DID_PAUSE, EventCallbackListener(0, PlayIconSetter(playIcon)))
        emitter.on(EventType.COMPLETED, EventCallbackListener(0, PlayIconSetter(playIcon)))
        emitter.on(EventType.PLAY, EventCallbackListener(0) {
            // The choice rests only on the current position: at 0 it counts as a play, and at any
            // later position (for example 12000) as a resume.
            Analytics3.getInstance().track(if (videoView.currentPositionLong > 0) ResumeTracker(viewModel) else PlayTracker(viewModel))
        })
        emitter.on(EventType.DID_PAUSE, EventCallbackListener(0) { Analytics3.getInstance().track(PauseTracker(viewModel)) })
        emitter.on(EventType.SEEK_TO, EventCallbackListener(0) { Analytics3.getInstance().track(SeekStartTracker(viewModel)) })
        emitter.on(EventType.DID_SEEK_TO, EventCallbackListener(0) { Analytics3.getInstance().track(SeekCompleteTracker(viewModel)) })
        emitter.on(EventType.BUFFERING_COMPLETED, EventCallbackListener(0) { Analytics3.getInstance().track(BufferCompleteTracker(viewModel)) })
    }

    /**
     * Each outcome of the view model's playback request becomes playback, an error dialog, closing
     * the screen, or nothing.
     */
    private fun onPlaybackResult(result: PlaybackResult) {
        when (result) {
            is PlaybackResult.Success -> play(result.video)
            is PlaybackResult.SuccessStarzplay -> result.streamingUrl?.let { play(Video.createVideo(it, DeliveryType.DASH)) }
            // Empty shows the geoblock text and Idle shows the no-internet text. Timeout, Error
            // and LiveStreamError share one unavailable-content text.
            PlaybackResult.Empty -> showError(R.string.geoblockContentErrorDescription)
            PlaybackResult.Idle -> showError(R.string.noInternetErrorDescription)
            PlaybackResult.Timeout, PlaybackResult.Error, PlaybackResult.LiveStreamError -> showError(R.string.videoPlayerContentUnavailable)
            PlaybackResult.Cancelled -> finish()
            // Loading and Failure leave the screen as it is.
            PlaybackResult.Loading, PlaybackResult.Failure -> Unit
        }
    }

    private fun play(video: Video) {
        // The view's list is cleared first, so the new video is the only one queued before start.
        videoView.clear()
        videoView.add(video)
        videoView.start()
    }

    /** The error, with a retry (which starts playback again once the dialog is gone) and a close. */
    private fun showError(message: Int) {
        // Any dialog already showing is dismissed, so at most one dialog from this activity is on
        // screen.
        adDialog?.dismiss()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The message and button texts come from the dictionary-backed provider, not straight
            // from Android resources.
            addView(TextView(context).apply { text = stringProvider.getString(message) })
            addView(Button(context).apply {
                text = stringProvider.getString(R.string.retry)
                setOnClickListener(DialogButtonListener(this@PlayerActivity, 0))
            })
            addView(Button(context).apply {
                text = stringProvider.getString(R.string.close)
                setOnClickListener(DialogButtonListener(this@PlayerActivity, 1))
            })
        }
        adDialog = Dialog(this).apply {
            setContentView(content)
            setOnDismissListener(DialogDismissListener(this@PlayerActivity))
            show()
        }
    }

    /** The video qualities the current video offers: its MP4 renditions, by height. */
    fun updateResolutionOptions() {
        // Only the MP4 source collection counts. With no current video, or no MP4 sources, the
        // list is empty.
        val renditions = videoView.currentVideo?.sourceCollections?.get(DeliveryType.MP4)?.sources.orEmpty()
        val qualities = renditions.mapNotNull { source ->
            val height = (source.properties["height"] as? Number)?.toInt() ?: return@mapNotNull null
            val width = (source.properties["width"] as? Number)?.toInt() ?: -1
            val bitrate = (source.properties["avg_bitrate"] as? Number)?.toInt() ?: -1
            "${height}p" to Format.Builder().setWidth(width).setHeight(height).setAverageBitrate(bitrate).build()
        }
        // Replaces the quality list in the player state that the track dialog reads when it opens.
        viewModel.playerState.update { it.copy(qualityTracks = qualities) }
    }

    fun attachBandwidthListener() {
        // The handler on the main looper makes the meter call the listener on the main thread.
        bandwidthMeter.addEventListener(android.os.Handler(mainLooper), bandwidthListener)
    }

    /** A media watched before resumes where it was left. */
    fun seekToWatchedPosition() {
        // A null media or a non-positive position means no seek, so playback starts from the
        // beginning.
        val position = viewModel.media?.watchedPosition ?: 0L
        if (position > 0) videoView.seekTo(position)
    }

    fun enableAds() {
        if (imaPlugin == null) imaPlugin = GoogleIMAComponent(videoView, videoView.eventEmitter)
    }

    fun pauseForAd() {
        // During an ad the main video is paused and the close button shows.
        videoView.pause()
        adCloseButton.visibility = View.VISIBLE
    }

    fun resumeAfterAdBreak() {
        // At the end of an ad break the button is hidden and the video starts again.
        adCloseButton.visibility = View.GONE
        videoView.start()
    }

    fun resumeAfterAd() {
        // Only the button is hidden. Playback is not restarted here, unlike in resumeAfterAdBreak.
        adCloseButton.visibility = View.GONE
    }

    private fun share() {
        // With no asset, or no title, nothing is shared.
        val title = viewModel.playerStateFlow.value.asset?.title ?: return
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title), null))
    }

    @Composable
    private fun PlayerOverlay() {
        // The State object itself is kept because PlayerStateUpdater takes it as well as the
        // delegated value.
        val stateHolder = viewModel.playerStateFlow.collectAsState()
        val state by stateHolder
        val progress by controller.progressState.collectAsState()
        val controlsVisible by controller.controlsVisible.collectAsState()
        // The bottom bar's last reported height survives recompositions because it is remembered.
        val barHeight = remember { mutableStateOf(0) }
        // The view model's theme map overrides the default colours.
        AppTheme.ProvideTheme(ElevateMutableColors().withOverrides(viewModel.theme)) {
            ProvideLocalization(state.localization) {
                // A tap anywhere on the overlay shows the controls. The null indication means the
                // tap draws no ripple.
                Box(
                    Modifier
                        .fillMaxSize()
                        .clickable(remember { MutableInteractionSource() }, null) { controller.show() },
                ) {
                    // The main controls appear only while the controller marks them visible and no
                    // ad is playing.
                    if (controlsVisible && !state.adPlaying) {
                        PlayerControls(
                            playerState = state,
                            playPauseIcon = painterResource(playIcon.value),
                            controlViewState = progress,
                            onBack = ::finish,
                            onShare = ::share,
                            onSettings = ::showTracks,
                            onPlayPause = PlayPauseToggleAction(videoView, controller, playIcon),
                            onPrevious = RewindAction(controller, videoView),
                            onNext = FastForwardAction(controller, videoView),
                            onAutoPlay = { autoPlay -> viewModel.playerState.update { it.copy(isAutoPlayNext = autoPlay) } },
                            onIndexChanged = { height ->
                                barHeight.value = height
                                BottomViewHeightUpdate(controller, barHeight).update()
                            },
                        )
                    }
                    // ControlsRenderer returns a composable that is invoked at once by the
                    // trailing call. Its copy of the state carries the controller's visibility and
                    // progress, converted from Long to Int milliseconds (for example 5400000 for
                    // 90 minutes).
                    ControlsRenderer(
                        Modifier.align(Alignment.BottomEnd),
                        state.copy(
                            mediaControlVisibility = controlsVisible,
                            skipIntroTime = state.introEndTimeMs,
                            currentPosition = progress.progressMillis.toInt(),
                            duration = progress.durationMillis.toInt(),
                        ),
                        SeekToAction(this@PlayerActivity),
                    )()
                    // The ad controls are composed on every pass and read the same player state.
                    PlayerAdsControls(
                        playerViewState = state,
                        toggleAdsPlayPause = AdPlayPauseAction(this@PlayerActivity),
                        toggleAdsMuteUnMute = PlayerStateUpdater(this@PlayerActivity, stateHolder),
                    )
                }
            }
        }
    }

    /** The settings: the audio, subtitle and quality tracks; a quality chosen caps what the video view plays. */
    fun showTracks() {
        // The state is read once when the dialog opens, so the click handlers use this snapshot's
        // quality list.
        val state = viewModel.playerStateFlow.value
        trackDialog.updateTracks(
            state.selectedAudioTrackIndex,
            state.selectedSubtitleTrackIndex,
            state.selectedVideoQualityIndex,
            state.audioTracks,
            state.subtitleTracks,
            ArrayList(state.qualityTracks.map { it.first }),
            onClickClose = { trackDialog.removeDialogView() },
            onClickAudio = { index -> viewModel.playerState.update { it.copy(selectedAudioTrackIndex = index) } },
            onClickSubtitle = { index -> viewModel.playerState.update { it.copy(selectedSubtitleTrackIndex = index) } },
            onClickVideoSize = { index ->
                viewModel.playerState.update { it.copy(selectedVideoQualityIndex = index) }
                videoView.videoDisplay.setPeakBitrate(state.qualityTracks.getOrNull(index)?.second?.averageBitrate ?: 0)
            },
        )
        // The dialog view is reattached after its tracks have been updated.
        trackDialog.reattachDialogView()
    }

    private companion object {
        /**
         * Shortens the full-size layout parameters used when building the view tree in onCreate.
         */
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
