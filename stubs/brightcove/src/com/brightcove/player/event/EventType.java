/*
 * Stand-in for the video player SDK's event names (the ones the app and the stand-in view use).
 */
package com.brightcove.player.event;

public final class EventType {
    public static final String PLAY = "play";
    public static final String DID_PLAY = "didPlay";
    public static final String PAUSE = "pause";
    public static final String DID_PAUSE = "didPause";
    public static final String SEEK_TO = "seekTo";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String STOP = "stop";
    public static final String DID_STOP = "didStop";
    public static final String PROGRESS = "progress";
    public static final String COMPLETED = "completed";
    public static final String SET_VIDEO = "setVideo";
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String DID_SET_SOURCE = "didSetSource";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";
    public static final String VIDEO_DURATION_CHANGED = "videoDurationChanged";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String ERROR = "error";
    public static final String AD_BREAK_STARTED = "adBreakStarted";
    public static final String AD_BREAK_COMPLETED = "adBreakCompleted";
    public static final String AD_STARTED = "adStarted";
    public static final String AD_COMPLETED = "adCompleted";
    public static final String AD_PAUSED = "adPaused";
    public static final String AD_RESUMED = "adResumed";
    public static final String AD_ERROR = "adError";
    public static final String CAPTIONS_LANGUAGES = "captionsLanguages";
    public static final String AUDIO_TRACKS = "audioTracks";
    public static final String CAPTIONS_STATE = "captionsState";

    private EventType() {
    }
}
