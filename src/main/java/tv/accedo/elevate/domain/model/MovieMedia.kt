/*
 * Wraps a Movie and resumes it only if it is partly watched, otherwise it starts at 0.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class MovieMedia(
    override val asset: Movie,
    override val watchedPosition: Long = if (asset.watchedProgress > 0f && asset.watchedProgress < 1f) asset.watchedPosition else 0L
) : Media()
