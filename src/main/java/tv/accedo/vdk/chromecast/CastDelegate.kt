/*
 * Tracks Google Cast connection, session and playback state for one lifecycle owner and publishes
 * it as a CastUiState StateFlow. Construction requests the shared CastContext on a private
 * single-thread executor only when Play Services are available, and hands completion to
 * CastContextListener. Until castContext is set, every method that uses it does nothing or fails.
 * The inner CastSessionListener is registered in onResume and removed in onPause. It folds
 * cast-state, session, media-status and progress callbacks into the flow with copy-based updates.
 * loadRemoteMedia sends a load request to the current session and reports Success or Failure.
 */
package tv.accedo.vdk.chromecast

import android.content.Context
import android.util.Log
import com.google.android.gms.cast.CastStatusCodes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import extensions.awaitLoad
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.cast.listener.CastContextListener
import model.CastConnectionState
import model.CastUiState
import model.LoadResult
import model.MediaItem2
import model.PlayerState

class CastDelegate(context: Context) : DefaultLifecycleObserver {
    /**
     * Runs the CastContext initialisation; shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Null until assigned from outside this class; every use below goes through safe calls.
     */
    var castContext: CastContext? = null

    private val state = MutableStateFlow(CastUiState.INITIAL)
    val stateFlow = state.asStateFlow()

    init {
        val googleAPI = GoogleApiAvailability.getInstance()
        // Without Play Services no CastContext is requested here and castContext is left unset.
        if (googleAPI.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            CastContext.getSharedInstance(context, executor)
                .addOnCompleteListener(CastContextListener(this, context))
        } else {
            Log.w("CastDelegate", "Google Play Services are not available on the device. Cannot start Cast service.")
        }
    }

    /**
     * Initialised after the init block, since Kotlin runs property initialisers and init blocks in
     * textual order; one instance serves all four listener roles.
     */
    private val listener = CastSessionListener()

    /**
     * Returns Failure at once when there is no session or remote client; otherwise both the load
     * result and the session are checked once the load completes.
     */
    suspend fun loadRemoteMedia(mediaInfo: MediaInfo?, playbackPosition: Long, autoPlay: Boolean): LoadResult {
        val castSession = castContext?.sessionManager?.currentCastSession
        if (castSession?.remoteMediaClient == null) {
            return LoadResult.Failure
        }
        val remoteMediaClient = castSession.remoteMediaClient!!

        val data = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setCurrentTime(playbackPosition)
            .setAutoplay(autoPlay)
            .build()

        val result = remoteMediaClient.awaitLoad(data)

        // The session is re-checked after the load because it can change meanwhile: a session that
        // disconnected during loading gives Failure even when mediaError is null.
        return if ((castSession.isConnected || castSession.isConnecting) &&
            castSession.remoteMediaClient!!.hasMediaSession() &&
            result.mediaError == null
        ) {
            LoadResult.Success
        } else {
            LoadResult.Failure
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON PAUSE")
        // Removes every registration added in onResume; the final setRemoteMediaClient(null) also
        // detaches the client the listener stored, which may not be the current session's.
        castContext?.removeCastStateListener(listener)
        castContext?.sessionManager?.apply {
            removeSessionManagerListener(listener, CastSession::class.java)
            getCurrentCastSession()?.remoteMediaClient?.apply {
                removeProgressListener(listener)
                unregisterCallback(listener)
            }
        }
        listener.setRemoteMediaClient(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON RESUME")
        castContext?.addCastStateListener(listener)
        castContext?.sessionManager?.apply {
            // Try to prevent double session listeners
            removeSessionManagerListener(listener, CastSession::class.java)
            addSessionManagerListener(listener, CastSession::class.java)
            // Attaches the current session's client, or none, and pushes its media state at once.
            listener.setRemoteMediaClient(getCurrentCastSession()?.remoteMediaClient)
        }
        // Pushes the current cast state now instead of waiting for the next callback.
        castContext?.let { listener.onCastStateChanged(it.castState) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // shutdown lets already queued tasks finish but accepts no new ones.
        executor.shutdown()
    }

    private inner class CastSessionListener :
        RemoteMediaClient.Callback(),
        CastStateListener,
        SessionManagerListener<CastSession>,
        RemoteMediaClient.ProgressListener {
        /**
         * The client this listener is registered on; changed only through setRemoteMediaClient.
         */
        private var remoteMediaClient: RemoteMediaClient? = null

        /**
         * Passing the same client again does nothing, so repeated session callbacks don't
         * re-register. Otherwise the old client is detached first, and the new one gets callbacks,
         * progress updates every 1000 ms and an immediate state refresh. Passing null only
         * detaches, leaving the last playback state in the flow.
         */
        fun setRemoteMediaClient(client: RemoteMediaClient?) {
            if (this.remoteMediaClient == client) {
                return
            }
            this.remoteMediaClient?.unregisterCallback(this)
            this.remoteMediaClient?.removeProgressListener(this)
            this.remoteMediaClient = client
            if (this.remoteMediaClient != null) {
                Log.d("VDKCastSession", "setRemoteMediaClient not null")
                client?.registerCallback(this)
                client?.addProgressListener(this, 1000L)
                updateMediaState()
            }
        }

        fun updateMediaState() {
            // Does nothing without a client. A null mediaStatus or an unlisted player state maps
            // to UNKNOWN, and an IDLE player whose idle reason is FINISHED also reports UNKNOWN
            // rather than IDLE.
            remoteMediaClient?.also { client ->
                val playerState = when (client.mediaStatus?.playerState) {
                    MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.BUFFERING
                    MediaStatus.PLAYER_STATE_IDLE -> {
                        if (client.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                            PlayerState.UNKNOWN
                        } else {
                            PlayerState.IDLE
                        }
                    }

                    MediaStatus.PLAYER_STATE_LOADING -> PlayerState.LOADING
                    MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PAUSED
                    MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYING
                    else -> PlayerState.UNKNOWN
                }

                // A media item is built only when both mediaInfo and its metadata are present;
                // otherwise MediaItem2.EMPTY is used. A missing content id, title or subtitle
                // becomes an empty string.
                val mediaItem = client.mediaInfo?.metadata.takeIf {
                    client.mediaInfo != null && it != null
                }?.let { mediaMetadata ->
                    val contentId = client.mediaInfo?.contentId.orEmpty()
                    // Media item type code derived from the metadata media type.
                    val mediaType = when (mediaMetadata.mediaType) {
                        // Movie, TV show and music track map to 2, 3 and 4; any other metadata
                        // type maps to 1.
                        MediaMetadata.MEDIA_TYPE_MOVIE -> 2
                        MediaMetadata.MEDIA_TYPE_TV_SHOW -> 3
                        MediaMetadata.MEDIA_TYPE_MUSIC_TRACK -> 4
                        else -> 1
                    }
                    @Suppress("unnecessary")
                    val title = mediaMetadata.getString(MediaMetadata.KEY_TITLE).orEmpty()

                    @Suppress("unnecessary")
                    val subTitle = mediaMetadata.getString(MediaMetadata.KEY_SUBTITLE).orEmpty()
                    // Only the first image is used; no images gives an empty URL.
                    val largeImageUrl = if (mediaMetadata.images.isNotEmpty()) mediaMetadata.images.first().url.toString() else ""

                    MediaItem2(contentId, mediaType, title, subTitle, largeImageUrl)
                } ?: MediaItem2.EMPTY

                Log.d("VDKCastSession", "updateMediaState mediaStatus: ${client.mediaStatus?.toJson()}")
                // Only playback fields change; connection state and session keep their values.
                state.update {
                    it.copy(
                        playback = it.playback.copy(
                            mediaItem = mediaItem,
                            playerState = playerState,
                            isPlayingAd = client.isPlayingAd,
                            isLiveStream = client.isLiveStream,
                        ),
                    )
                }
            }
        }

        override fun onCastStateChanged(newState: Int) {
            Log.d("VDKCastSession", "onCastStateChanged $newState")
            // Cast state codes not listed here map to UNKNOWN.
            val castState: CastConnectionState = when (newState) {
                CastState.CONNECTED -> CastConnectionState.CONNECTED
                CastState.CONNECTING -> CastConnectionState.CONNECTING
                CastState.NO_DEVICES_AVAILABLE -> CastConnectionState.NO_DEVICE_AVAILABLE
                CastState.NOT_CONNECTED -> CastConnectionState.NOT_CONNECTED
                else -> CastConnectionState.UNKNOWN
            }
            state.update {
                it.copy(
                    connectionState = castState,
                )
            }
        }

        /**
         * Overwrites position and duration in milliseconds, at the 1000 ms interval set in
         * setRemoteMediaClient.
         */
        override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
            Log.d("VDKCastSession", "onProgressUpdated progressMs: $progressMs durationMs: $durationMs")
            state.update {
                it.copy(
                    playback = it.playback.copy(
                        currentPosition = progressMs,
                        duration = durationMs,
                    ),
                )
            }
        }

        /**
         * Clears the session and detaches the client; the playback fields keep their last values,
         * since no media refresh follows.
         */
        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionEnded. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
            state.update {
                it.copy(
                    session = null,
                )
            }
            setRemoteMediaClient(null)
        }

        /**
         * onSessionEnding, like onSessionStarting, onSessionResuming and the two failure
         * callbacks, only logs.
         */
        override fun onSessionEnding(session: CastSession) {
            Log.d("VDKCastSession", "onSessionEnding")
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionResumeFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
        }

        /**
         * Resumed and started sessions are handled alike: store the session and attach its client.
         */
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Log.d("VDKCastSession", "onSessionResumed. wasSuspended $wasSuspended")
            state.update {
                it.copy(
                    session = session,
                )
            }
            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionResuming(session: CastSession, p1: String) {
            Log.d("VDKCastSession", "onSessionResuming")
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionStartFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d("VDKCastSession", "onSessionStarted. Session Id: $sessionId")
            state.update {
                it.copy(
                    session = session,
                )
            }
            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionStarting(session: CastSession) {
            Log.d("VDKCastSession", "onSessionStarting")
        }

        /**
         * Suspension detaches the client but, unlike onSessionEnded, keeps the session in the
         * flow.
         */
        override fun onSessionSuspended(session: CastSession, reason: Int) {
            Log.d("VDKCastSession", "onSessionSuspended. Reason: ${CastStatusCodes.getStatusCodeString(reason)}")
            setRemoteMediaClient(null)
        }

        /**
         * Each remote status change re-derives the player state and media item from the client.
         */
        override fun onStatusUpdated() {
            Log.d("VDKCastSession", "onStatusUpdated")
            updateMediaState()
        }
    }
}
