package tv.accedo.vdk.chromecast

/**
 * The mini controller's play/pause: toggles playback of what the current cast session plays. With
 * no session it does nothing.
 */
suspend fun launchCastSession(castDelegate: CastDelegate) {
    castDelegate.castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.togglePlayback()
}
