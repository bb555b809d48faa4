package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * An episode played within the list of its show's episodes, which gives it a next and a previous.
 */
@Parcelize
data class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode>,
    override val watchedPosition: Long = if (asset.watchedProgress > 0f && asset.watchedProgress < 1f) asset.watchedPosition else 0L,
) : Media() {
    private val index: Int get() = episodes.indexOfFirst { it.id == asset.id }

    override fun hasNext(): Boolean = index in 0 until episodes.lastIndex

    override fun next(): Media? = if (hasNext()) EpisodeMedia(episodes[index + 1], episodes) else null

    override fun previous(): Media? = if (index > 0) EpisodeMedia(episodes[index - 1], episodes) else null
}
