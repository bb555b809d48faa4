/*
 * Turns one Brightcove video source into a Cast MediaInfo for the receiver.
 */
package app.cast.util

import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import org.json.JSONObject

object MediaInfoUtil {
    /** The cast request for one source of the video: its URL and type, metadata and custom data. */
    fun toMediaInfo(video: Video?, source: Source, metadata: MediaMetadata?, customData: JSONObject?): MediaInfo {
        // A null video gives -1. A duration of 0 or less sends the source as live, with no stream
        // duration set.
        val duration = video?.durationLong ?: -1L
        return MediaInfo.Builder(source.url)
            .setStreamType(if (duration > 0) MediaInfo.STREAM_TYPE_BUFFERED else MediaInfo.STREAM_TYPE_LIVE)
            .setContentType(
                when (source.deliveryType) {
                    // DASH and HLS get their own MIME types; every other delivery type is sent as
                    // MP4.
                    DeliveryType.DASH -> "application/dash+xml"
                    DeliveryType.HLS -> "application/x-mpegURL"
                    else -> "video/mp4"
                },
            )
            .apply { if (duration > 0) setStreamDuration(duration) }
            .setMetadata(metadata)
            .setCustomData(customData)
            .build()
    }
}
