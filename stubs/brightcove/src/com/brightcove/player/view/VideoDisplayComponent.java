/*
 * Stand-in for the video player SDK's display component: whether the current video is a live
 * stream (one without a duration).
 */
package com.brightcove.player.view;

public class VideoDisplayComponent {
    private final BaseVideoView view;

    VideoDisplayComponent(BaseVideoView view) {
        this.view = view;
    }

    public boolean isLive() {
        return view.getCurrentVideo() != null && view.getCurrentVideo().getDurationLong() <= 0;
    }
}
