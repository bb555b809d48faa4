package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

/**
 * Represents a user asset entity such as bookmark and favorite
 */
data class UserLocalAssetEntity(
    override val id: String,
    override val showId: String = "",
    override val seasonId: String = "",
    override val seasonNumber: Int = -1,
    override val episodeNumber: Int = -1,
    override val watchedPosition: Long = 0L,
    override val totalDuration: Long = 0L,
    override val bookmarkUpdateDate: Long = System.currentTimeMillis(),
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(Image()),
    override val type: String = "",
    override val isFavorite: Boolean = false,
    override val subtype: String = "",
    override val isPremiumContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val mpegStreamDetails: StreamDetails? = null
) : LocalAsset
