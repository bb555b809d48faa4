/*
 * Stand-in for the video player SDK's IMA plugin event names.
 */
package com.brightcove.ima;

public final class GoogleIMAEventType {
    public static final String ADS_REQUEST_FOR_VIDEO = "adsRequestForVideo";
    public static final String ADS_MANAGER_LOADED = "adsManagerLoaded";

    private GoogleIMAEventType() {
    }
}
