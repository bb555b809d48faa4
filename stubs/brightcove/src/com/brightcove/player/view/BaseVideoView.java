/*
 * Stand-in for the video player SDK's video view. It renders nothing: it "plays" the current video
 * by advancing its position with the clock while playing, and emits the SDK's events on its
 * emitter: setVideo/didSetVideo/didSetSource/videoDurationChanged when a video is added, didPlay on
 * play, progress every half second (playheadPosition(Long), duration(Long)), didPause, didSeekTo,
 * didStop and completed at the end of the video. A live video (no duration) never completes. A
 * source that is a local file must exist, or the view emits error. Once a source is set, it emits
 * the tracks the catalog gives: audioTracks ("tracks", the source's audio_tracks languages, and
 * "track", the first) and captionsLanguages ("languages", the srclang of the video's text_tracks).
 * A peak bitrate set on the display makes the view play the MP4 rendition that fits it.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    public static final long PROGRESS_INTERVAL_MS = 500L;

    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final VideoDisplayComponent videoDisplay = new VideoDisplayComponent(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Video> videos = new ArrayList<>();
    private Video currentVideo;
    private Source currentSource;
    private long position;
    private boolean playing;
    private long lastTick;
    private final Runnable tick = this::onTick;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventEmitter.on(EventType.PLAY, event -> play());
        eventEmitter.on(EventType.PAUSE, event -> pauseNow());
        eventEmitter.on(EventType.STOP, event -> stopNow());
        eventEmitter.on(EventType.SEEK_TO, event -> seekNow(event.getLongProperty("seekPosition")));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    /** Adds a video; the first one added becomes the current video. */
    public void add(Video video) {
        videos.add(video);
        if (currentVideo == null) {
            setCurrentVideo(video);
        }
    }

    public void clear() {
        stopNow();
        videos.clear();
        currentVideo = null;
        currentSource = null;
        position = 0;
    }

    public void setVideoPath(String path) {
        add(Video.createVideo(path, DeliveryType.MP4));
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri.toString());
    }

    public List<Video> getList() {
        return videos;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public Source getCurrentSource() {
        return currentSource;
    }

    public void start() {
        eventEmitter.emit(EventType.PLAY);
    }

    public void pause() {
        eventEmitter.emit(EventType.PAUSE);
    }

    public void stopPlayback() {
        eventEmitter.emit(EventType.STOP);
    }

    public void seekTo(long positionMs) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", positionMs);
        eventEmitter.emit(EventType.SEEK_TO, properties);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPositionLong() {
        return position;
    }

    public int getCurrentPosition() {
        return (int) position;
    }

    public long getDurationLong() {
        return currentVideo == null ? -1L : currentVideo.getDurationLong();
    }

    public int getDuration() {
        return (int) getDurationLong();
    }

    private void setCurrentVideo(Video video) {
        stopNow();
        currentVideo = video;
        currentSource = firstSource(video);
        position = 0;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit(EventType.SET_VIDEO, properties);
        eventEmitter.emit(EventType.DID_SET_VIDEO, properties);
        if (currentSource != null) {
            Map<String, Object> source = new HashMap<>(properties);
            source.put("source", currentSource);
            eventEmitter.emit(EventType.DID_SET_SOURCE, source);
            emitTracks();
        }
        // The duration comes straight from the catalog's duration property as soon as the video is
        // set, and is -1 when the catalog gave none. In the SDK's view, the player reports the
        // duration of the media it has loaded.
        Map<String, Object> duration = new HashMap<>();
        duration.put("duration", video.getDuration());
        duration.put("durationLong", video.getDurationLong());
        eventEmitter.emit(EventType.VIDEO_DURATION_CHANGED, duration);
        eventEmitter.emit(EventType.VIDEO_SIZE_KNOWN, new HashMap<>());
    }

    /** The source's audio languages and the video's caption languages, where the catalog gives them. */
    private void emitTracks() {
        List<String> audio = new ArrayList<>();
        Object tracks = currentSource.getProperties().get("audio_tracks");
        if (tracks instanceof List) {
            for (Object track : (List<?>) tracks) audio.add(String.valueOf(track));
        }
        if (!audio.isEmpty()) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("tracks", audio);
            properties.put("track", audio.get(0));
            eventEmitter.emit(EventType.AUDIO_TRACKS, properties);
        }
        List<String> languages = new ArrayList<>();
        Object textTracks = currentVideo.getProperties().get("text_tracks");
        if (textTracks instanceof List) {
            for (Object track : (List<?>) textTracks) {
                Object language = track instanceof Map ? ((Map<?, ?>) track).get("srclang") : null;
                if (language != null) languages.add(language.toString());
            }
        }
        if (!languages.isEmpty()) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("languages", languages);
            eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, properties);
        }
    }

    /**
     * Plays, from the same position, the MP4 rendition of the highest avg_bitrate within peak (the
     * lowest when none is), or the video's first source again for a peak of 0 (adaptive).
     */
    void selectRendition(int peak) {
        if (currentVideo == null) return;
        Source chosen = firstSource(currentVideo);
        SourceCollection mp4 = currentVideo.getSourceCollections().get(DeliveryType.MP4);
        if (peak > 0 && mp4 != null) {
            Source best = null;
            Source lowest = null;
            for (Source source : mp4.getSources()) {
                int bitrate = bitrateOf(source);
                if (bitrate <= peak && (best == null || bitrate > bitrateOf(best))) best = source;
                if (lowest == null || bitrate < bitrateOf(lowest)) lowest = source;
            }
            chosen = best != null ? best : lowest;
        }
        if (chosen == null || chosen == currentSource) return;
        if (playing) advance();
        currentSource = chosen;
    }

    private static int bitrateOf(Source source) {
        Object bitrate = source.getProperties().get("avg_bitrate");
        return bitrate instanceof Number ? ((Number) bitrate).intValue() : Integer.MAX_VALUE;
    }

    private static Source firstSource(Video video) {
        for (DeliveryType type : new DeliveryType[]{DeliveryType.DASH, DeliveryType.HLS, DeliveryType.MP4, DeliveryType.UNKNOWN}) {
            SourceCollection collection = video.getSourceCollections().get(type);
            if (collection != null && !collection.getSources().isEmpty()) {
                return collection.getSources().iterator().next();
            }
        }
        return null;
    }

    private void play() {
        if (currentVideo == null || playing) return;
        String url = currentSource == null ? null : currentSource.getUrl();
        if (url == null) {
            error(new IllegalStateException("The video has no source"));
            return;
        }
        // Only a local path is checked before playing, and a network URL is never fetched, so an
        // unreachable remote source still starts the clock and emits didPlay here, while the SDK's
        // player loads the media and reports an error when it can't.
        if (isLocal(url) && !new File(pathOf(url)).isFile()) {
            error(new FileNotFoundException(url));
            return;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        eventEmitter.emit(EventType.DID_PLAY, playhead());
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    private static boolean isLocal(String url) {
        return url.startsWith("/") || url.startsWith("file:");
    }

    private static String pathOf(String url) {
        return url.startsWith("file:") ? Uri.parse(url).getPath() : url;
    }

    /**
     * The position moves by the uptime that passed between ticks, not by media that was actually
     * decoded as in the SDK's player. As a result, playback never stalls, and this stub never
     * emits bufferingStarted or bufferingCompleted.
     */
    private void onTick() {
        if (!playing) return;
        long now = SystemClock.uptimeMillis();
        position += now - lastTick;
        lastTick = now;
        long duration = getDurationLong();
        boolean ended = duration > 0 && position >= duration;
        if (ended) {
            position = duration;
        }
        eventEmitter.emit(EventType.PROGRESS, playhead());
        if (ended) {
            playing = false;
            handler.removeCallbacks(tick);
            eventEmitter.emit(EventType.COMPLETED, playhead());
        } else {
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }

    private void pauseNow() {
        if (!playing) return;
        advance();
        playing = false;
        handler.removeCallbacks(tick);
        eventEmitter.emit(EventType.DID_PAUSE, playhead());
    }

    private void stopNow() {
        boolean wasPlaying = playing;
        if (playing) advance();
        playing = false;
        handler.removeCallbacks(tick);
        if (wasPlaying) eventEmitter.emit(EventType.DID_STOP, playhead());
    }

    private void seekNow(long target) {
        long duration = getDurationLong();
        position = Math.max(0L, duration > 0 ? Math.min(target, duration) : target);
        lastTick = SystemClock.uptimeMillis();
        eventEmitter.emit(EventType.DID_SEEK_TO, playhead());
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        long duration = getDurationLong();
        position += now - lastTick;
        if (duration > 0) position = Math.min(position, duration);
        lastTick = now;
    }

    private void error(Exception error) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("error", error);
        properties.put("errorMessage", String.valueOf(error.getMessage()));
        eventEmitter.emit(EventType.ERROR, properties);
    }

    private Map<String, Object> playhead() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPosition", (int) position);
        properties.put("playheadPositionLong", position);
        properties.put("duration", getDuration());
        properties.put("durationLong", getDurationLong());
        properties.put("video", currentVideo);
        return properties;
    }
}
