package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * A downloaded asset, played from the file at downloadPath.
 */
@Parcelize
data class DownloadMedia(
    override val asset: MediaAsset,
    val downloadPath: String,
    override val watchedPosition: Long = 0L,
) : Media()
