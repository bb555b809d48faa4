package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A movie, or a live stream when isLive is set. Only id is required.
 */
@Parcelize
@Serializable
data class Movie(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val mpegStreamDetails: StreamDetails? = null,
    val runtime: Long = 0L,
    val trailer: String = "",
    val isLive: Boolean = false,
    val isComingSoonContent: Boolean = false,
) : MediaAsset()
