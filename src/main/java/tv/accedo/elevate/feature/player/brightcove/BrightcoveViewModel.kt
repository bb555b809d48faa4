/*
 * Drives a Brightcove video player screen: it reads the media item and a colour map from the saved
 * navigation state, builds the first PlayerViewState from them and the application configuration,
 * and exposes player, playback and stream-URL state as read-only flows. startPlayback fills the
 * shared eventProperties map and then either marks the Starzplay case as an error, launches a
 * Starzplay token fetch, or asks the Brightcove Catalog for the video with catalogCallback as the
 * receiver. The handler and catalog callback are given this ViewModel, so they can reach its
 * state. Playhead events write the position into eventProperties, and updateBookmark persists
 * watch progress.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brightcove.player.Sdk
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.network.HttpRequestConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import account.AssetHelper
import account.MuidRepositoryImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.layoutDirectionOf
import tv.accedo.elevate.domain.model.Localization as Localization2
import mapper.toPropertyMap
import network.NetworkStatus
import network.isConnected
import network.observeConnectivity
import app.player.BrightcoveEventHandler
import app.player.PlayerViewState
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
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import app.usecase.AccountHolder
import app.usecase.ConfigurationHolder
import app.usecase.GetShowDetails
import app.usecase.GetStarzplayContentToken
import app.usecase.WatchProgressHolder

/**
 * Brightcove Video Player View Model class.
 */
@HiltViewModel
class BrightcoveViewModel @Inject constructor(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    internal val configSource: ConfigurationHolder,
    private val bookmarkRepository: WatchProgressHolder,
    private val catalog: Catalog,
    internal val appInfo: AppInfo,
    accountHolder: AccountHolder,
    private val playerSettings: AssetHelper,
    internal val connectivityManager: NetworkStatus,
    private val muidRepository: MuidRepositoryImpl,
    internal val eventTracker: GetShowDetails,
    internal val deviceInfo: DeviceInfo,
    internal val userRepository: UserAppPreferencesDataSourceImpl,
    internal val playbackTracker: GetStarzplayContentToken,
) : ViewModel() {

    internal var trailerJob: Job? = null
    /**
     * Holds the most recent bookmark write, so that updateBookmark can cancel an older write that
     * has not finished before it starts a new one.
     */
    private var bookmarkJob: Job? = null

    // Brightcove event emitter
    internal var eventEmitter: EventEmitter = EventEmitterImpl()

    /**
     * Kept apart from viewModelScope; because of the SupervisorJob, one failing child does not
     * cancel its siblings.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    internal val uiScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Collected eagerly and reads Anonymous until the repository emits. If the upstream throws,
     * the error is logged and the flow completes, so the last value is kept.
     */
    val authState: StateFlow<AuthState> =
        accountHolder.accountRepository.observeAuthState()
            .catch { Timber.e(it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = AuthState.Anonymous,
            )

    // Player theme configurations
    val theme: Map<String, Int> = savedStateHandle.get<Map<String, Int>>("KEY_ARG_THEME").orEmpty()

    // Media Item to be played.
    internal var media: Media? = savedStateHandle.get<Media>("KEY_ARG_MEDIA")
    /**
     * Derived once at construction, so later changes to media do not update it.
     */
    internal var mediaAsset: MediaAsset? = media?.asset

    // Player settings
    val googleImaCustomVast: String
    val cuePointsFallback: String
    val storeUrlAndroid: String
    val skipIntroDelayMs: Int
    val skipIntroDisplayIntervalMs: Int
    val skipNextEpisodeCountdownMs: Int
    val skipNextEpisodeCountdownDelayMs: Int

    /**
     * Each mutable flow is paired with a read-only view. The views are assigned in init because
     * the initial player state needs the configuration and theme.
     */
    val playerState: MutableStateFlow<PlayerViewState>
    val playerStateFlow: StateFlow<PlayerViewState>
    val playbackState: MutableStateFlow<PlaybackResult>
    val playbackStateFlow: StateFlow<PlaybackResult>
    val streamUrlState: MutableStateFlow<String>
    val streamUrlFlow: StateFlow<String>

    /**
     * Seeded with the current isConnected() result, so a value exists before the first emission.
     */
    val connectivityFlow = connectivityManager.observeConnectivity()
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = connectivityManager.isConnected())

    val playerMetadata: Map<String, String>
    /**
     * Insertion order is kept: asset properties are added first, then player metadata, then
     * "position" once a playhead event arrives.
     */
    internal val eventProperties: LinkedHashMap<String, String>
    val eventListener: BrightcoveEventHandler
    val catalogCallback: BrightcoveVideoListener

    init {
        val appConfig = configSource.getApplicationConfiguration()

        googleImaCustomVast = appConfig.googleImaCustomVast
        cuePointsFallback = appConfig.cuePointsFallback
        storeUrlAndroid = appConfig.storeUrlAndroid
        // These values are multiplied by 1000, so a configured value of 5 becomes 5000 ms.
        skipIntroDelayMs = appConfig.timeDelayToShowSkipIntro * 1000
        skipIntroDisplayIntervalMs = appConfig.skipIntroDisplayInterval * 1000
        skipNextEpisodeCountdownMs = appConfig.skipNextEpisodeCountdownTimer * 1000
        skipNextEpisodeCountdownDelayMs = appConfig.skipNextEpisodeCountDownDelay * 1000

        // Player screen UI states for theme, error, live, trailer etc.
        val isError = media == null
        // Only a Movie can be live. Episodes, trailers and other assets fall through to false.
        val asset = (mediaAsset as? Movie)
        val isLive = asset?.isLive ?: false
        // The item counts as a trailer if either the wrapper is a TrailerMedia or the asset itself
        // is a Trailer.
        val isTrailer = media is TrailerMedia || mediaAsset is Trailer

        // Each colour is an ARGB int from the theme map, keyed by name. A missing key falls back
        // to the default theme colour; for example, a map without "accent" gives Accent.toArgb().
        val themeAccent = Color.valueOf(theme["accent"] ?: Accent.toArgb())
        val themeBackground = Color.valueOf(theme["background"] ?: Background.toArgb())
        val themeOnAccent = Color.valueOf(theme["colorOnAccent"] ?: ColorOnAccent.toArgb())
        val themeOnBackground = Color.valueOf(theme["colorOnBackground"] ?: ColorOnBackground.toArgb())
        val themeAltBackground = Color.valueOf(theme["alternativeBackground"] ?: AlternativeBackground.toArgb())
        val themeOverlay = Color.valueOf(theme["overlay"] ?: Overlay.toArgb())
        val themeError = Color.valueOf(theme["error"] ?: Error.toArgb())
        val themeDialogBackground =
            Color.valueOf(theme["dialogBackground"] ?: DialogBackground.toArgb())
        val themeDialogBackgroundVariant =
            Color.valueOf(theme["dialogBackgroundVariant"] ?: DialogBackgroundVariant.toArgb())
        val themeErrorVariant =
            Color.valueOf(theme["errorVariant"] ?: ErrorVariant.toArgb())

        val playerTheme = ElevateColorScheme(
            colorOnBackground = themeOnBackground,
            background = themeBackground,
            colorOnAccent = themeOnAccent,
            alternativeBackground = themeAltBackground,
            overlay = themeOverlay,
            accent = themeAccent,
            error = themeError,
            errorVariant = themeErrorVariant,
            dialogBackground = themeDialogBackground,
            dialogBackgroundVariant = themeDialogBackgroundVariant,
        )
        // The layout direction is mapped by its enum name into the domain Localization, and the
        // strings are carried over unchanged.
        val localization2 = with(appConfig.localization) {
            Localization2(
                layoutDirection = layoutDirectionOf(layoutDirection.name),
                strings = strings,
            )
        }
        playerState = MutableStateFlow(
            PlayerViewState(
                theme = playerTheme,
                asset = mediaAsset,
                isTrailer = isTrailer,
                isError = isError,
                localization = localization2,
                isLiveContent = isLive,
            ),
        )
        playerStateFlow = playerState.asStateFlow()
        // Playback starts at Failure and the stream URL starts empty until playback is set up.
        playbackState = MutableStateFlow(PlaybackResult.Failure)
        playbackStateFlow = playbackState.asStateFlow()
        streamUrlState = MutableStateFlow("")
        streamUrlFlow = streamUrlState.asStateFlow()

        // Player metadata added to the event properties
        playerMetadata = mapOf(
            "videoPlayer" to "Sample BrightcovePlayer",
            "videoPlayerVersion" to Sdk.getVersionName(),
        )
        eventProperties = LinkedHashMap()
        // These are built last because they receive this. Passing the ViewModel earlier would
        // expose vals that are not yet assigned.
        eventListener = BrightcoveEventHandler(this, 0)
        catalogCallback = BrightcoveVideoListener(this)
    }

    /**
     * Fetch Video object from Brightcove Catalog and start playing on
     * Brightcove Player.
     */
    fun startPlayback() {
        // With no asset, nothing happens and all states keep their current values.
        mediaAsset?.let { mediaAsset ->
            Timber.tag("media")
            // The tag set just above applies only to this next log call.
            Timber.d(mediaAsset.id)
            // streamUrl copies playbackUrl, or is empty if the asset has none. fullScreen is
            // always "true".
            val eventPropertiesMap = mediaAsset.toPropertyMap().toMutableMap()
            // Adding external fields human friendly
            eventPropertiesMap["streamUrl"] = eventPropertiesMap["playbackUrl"] ?: ""
            eventPropertiesMap["fullScreen"] = "true"
            // Reset the event properties before filling them again
            eventProperties.apply {
                // Clearing first drops keys from a previous start, including "position". Metadata
                // is added after the asset properties, so it overrides any asset key with the same
                // name.
                clear()
                putAll(eventPropertiesMap)
                putAll(playerMetadata)
            }
            // Starzplay assets skip the Catalog. Only an Episode or a Movie can supply MPEG stream
            // details.
            if (mediaAsset.isStarzplayContent) {
                val mpegStreamDetails = (mediaAsset as? Episode)?.mpegStreamDetails
                    ?: (mediaAsset as? Movie)?.mpegStreamDetails
                // A Starzplay asset without MPEG stream details is marked as Error, and no token is
                // requested.
                if (mpegStreamDetails == null) {
                    playbackState.update { PlaybackResult.Error }
                } else {
                    // The fetch runs in viewModelScope, so it is cancelled when the ViewModel is
                    // cleared.
                    viewModelScope.launch {
                        StarzplayContentTokenFetcher(this@BrightcoveViewModel, mpegStreamDetails).fetch()
                    }
                }
            } else {
                val id = mediaAsset.id
                // Playback is reset to Failure before each Catalog request, and the request result
                // arrives later through catalogCallback.
                playbackState.update { PlaybackResult.Failure }
                val requestConfig = HttpRequestConfig.Builder()
                val deliveryRuleId = configSource.getApplicationConfiguration().deliveryRuleId
                // The config_id query parameter is sent only when a delivery rule is configured.
                if (deliveryRuleId.isNotEmpty()) {
                    requestConfig.addQueryParameter("config_id", deliveryRuleId)
                }
                catalog.findVideoByID(id, requestConfig.build(), catalogCallback)
            }
        }
    }

    fun updateBookmark(playhead: Long, totalDurationMs: Long) {
        // Trailers never record watch progress.
        if (media !is TrailerMedia) {
            bookmarkJob?.cancel()
            bookmarkJob = scope.launch {
                // Float division keeps fractions. For example, 95000 of 100000 ms gives 0.95,
                // which is above 0.9, so the full 100000 ms is saved. A zero total with a non-zero
                // playhead gives Infinity and also saves the total; 0/0 gives NaN, which fails the
                // comparison, so the playhead is saved.
                val percentageWatched = (playhead.toFloat() / totalDurationMs)
                mediaAsset?.let { mediaAsset ->
                    val position = if (percentageWatched > 0.9f) {
                        totalDurationMs
                    } else {
                        playhead
                    }
                    bookmarkRepository.updateWatchedProgress(mediaAsset, position, totalDurationMs)
                }
            }
        }
    }

    fun onPlayheadUpdate(event: Event) {
        // If the event has no "playheadPositionLong" property, the last recorded position is left
        // as it is.
        val playheadPosition = event.properties["playheadPositionLong"] as Long?
        if (playheadPosition != null) {
            eventProperties["position"] = playheadPosition.toString()
        }
    }

    /** Player events other than the handler's own roles carry the playhead into the event properties. */
    fun handleEvent(event: Event) = onPlayheadUpdate(event)

    /**
     * Returns the created muid. On failure it prints the stack trace and returns an empty string,
     * so callers cannot tell a failure from an empty id.
     */
    internal suspend fun getUserMuid(): String {
        return muidRepository
            .createUserMuid()
            .fold(
                onSuccess = {
                    it.muid
                },
                onFailure = {
                    it.printStackTrace()
                    ""
                },
            )
    }
}
