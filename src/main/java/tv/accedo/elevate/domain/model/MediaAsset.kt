/*
 * Declares the metadata, playback-position and download fields that every media asset must
 * provide, and derives the share watched from them. It is sealed and serialisable through kotlinx,
 * Java serialisation and Parcelable.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

@Serializable
sealed class MediaAsset : Asset, Parcelable, java.io.Serializable {
    abstract val publishDate: Long
    abstract val publishDateRaw: String
    abstract val casts: List<String>
    abstract val producers: List<String>
    abstract val directors: List<String>
    abstract val country: String
    abstract val genres: List<Genre>
    abstract val parentalRatings: List<ParentalRating>
    abstract val duration: Long
    abstract val media: String
    abstract val watchedPosition: Long
    abstract val downloadPath: String
    abstract val downloadBytes: Long
    abstract val downloadProgress: Float
    abstract val state: DownloadState
    abstract val provider: String

    /**
     * This is 0f unless both position and duration are positive, so 300 of 1200 gives 0.25. It is
     * not clamped, so a position past the duration gives more than 1.
     */
    val watchedProgress: Float
        get() = if (watchedPosition > 0 && duration > 0)
            watchedPosition.toFloat() / duration else 0f
}
