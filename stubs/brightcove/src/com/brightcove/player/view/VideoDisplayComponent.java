/*
 * Stand-in for the video player SDK's display component: whether the current video is a live
 * stream (one without a duration), and the peak bitrate that chooses the rendition the view plays.
 */
package com.brightcove.player.view;

public class VideoDisplayComponent {
    private final BaseVideoView view;

    VideoDisplayComponent(BaseVideoView view) {
        this.view = view;
    }

    /** A peak of 0 lets the view play adaptively again. */
    public void setPeakBitrate(int peakBitrate) {
        view.selectRendition(peakBitrate);
    }

    public boolean isLive() {
        return view.getCurrentVideo() != null && view.getCurrentVideo().getDurationLong() <= 0;
    }
}
