/*
 * Declares the read-only properties shared by local assets: show and season placement, playback
 * progress, display text, images and flags.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

interface LocalAsset {
    val id: String
    val showId :String
    val seasonId :String
    val seasonNumber :Int
    val episodeNumber :Int
    val watchedPosition: Long
    val totalDuration : Long
    val bookmarkUpdateDate :Long
    val title :String
    val description :String
    val images :List<Image>
    val type :String
    val isFavorite:Boolean
    val subtype :String
    /**
     * Nullable, so an asset may carry no stream details.
     */
    val mpegStreamDetails: StreamDetails?
    val isPremiumContent :Boolean
    val isStarzplayContent :Boolean
    val isOsnContent :Boolean
}
