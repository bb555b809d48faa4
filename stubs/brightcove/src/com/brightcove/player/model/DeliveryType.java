/*
 * Stand-in for the video player SDK's delivery types, read from a source's MIME type.
 */
package com.brightcove.player.model;

public enum DeliveryType {
    DASH, HLS, MP4, UNKNOWN;

    public static DeliveryType fromMimeType(String type) {
        if (type == null) return UNKNOWN;
        switch (type) {
            case "application/dash+xml": return DASH;
            case "application/x-mpegURL":
            case "application/vnd.apple.mpegurl": return HLS;
            case "video/mp4": return MP4;
            default: return UNKNOWN;
        }
    }
}
