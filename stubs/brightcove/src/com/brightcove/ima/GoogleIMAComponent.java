/*
 * Stand-in for the video player SDK's IMA plugin. When a video is set it asks the app for its ads
 * requests (adsRequestForVideo, answered through the emitter's respond) and keeps them; no ad server
 * is reached from here, so no ad is loaded or played and its ad player stays idle.
 */
package com.brightcove.ima;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleIMAComponent {
    private final AdPlayer adPlayer = new AdPlayer();
    private final List<AdsRequest> adsRequests = new ArrayList<>();

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
        eventEmitter.on(EventType.DID_SET_VIDEO, event -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("video", event.getProperty("video"));
            eventEmitter.request(GoogleIMAEventType.ADS_REQUEST_FOR_VIDEO, properties, response -> {
                Object requests = response.getProperty("adsRequests");
                adsRequests.clear();
                if (requests instanceof List) {
                    for (Object request : (List<?>) requests) {
                        if (request instanceof AdsRequest) adsRequests.add((AdsRequest) request);
                    }
                }
            });
        });
    }

    public AdPlayer getAdPlayer() {
        return adPlayer;
    }

    public List<AdsRequest> getAdsRequests() {
        return adsRequests;
    }

    /** The plugin's ad player: which ad plays, and play/pause of it. */
    public static class AdPlayer {
        private AdMediaInfo currentAdMediaInfo;
        private AdMediaInfo lastAdMediaInfo;
        private boolean adPlaying;

        public boolean isAdPlaying() {
            return adPlaying;
        }

        public AdMediaInfo getCurrentAdMediaInfo() {
            return currentAdMediaInfo;
        }

        public AdMediaInfo getLastAdMediaInfo() {
            return lastAdMediaInfo;
        }

        public void playAd(AdMediaInfo info) {
            if (info == null) return;
            currentAdMediaInfo = info;
            lastAdMediaInfo = info;
            adPlaying = true;
        }

        public void pauseAd(AdMediaInfo info) {
            if (info != null) adPlaying = false;
        }
    }
}
