package app.ui

import android.net.Uri
import app.localization.DeviceIdStore
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media

/**
 * What the cast device shows of the media: its title, for an episode the show and "season x
 * episode y" line, and its images.
 */
fun Media.toMediaMetadata(strings: DeviceIdStore): MediaMetadata {
    val asset = asset
    val metadata = MediaMetadata(if (asset is Episode) MediaMetadata.MEDIA_TYPE_TV_SHOW else MediaMetadata.MEDIA_TYPE_MOVIE)
    metadata.putString(MediaMetadata.KEY_TITLE, asset.title)
    if (asset is Episode) {
        metadata.putString(MediaMetadata.KEY_SERIES_TITLE, asset.showTitle)
        metadata.putString(MediaMetadata.KEY_SUBTITLE, strings.format(asset.seasonNumber, asset.episodeNumber))
    }
    asset.images.filter { it.url.isNotEmpty() }.forEach { metadata.addImage(WebImage(Uri.parse(it.url))) }
    return metadata
}
