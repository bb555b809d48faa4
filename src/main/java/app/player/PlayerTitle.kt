package app.player

import tv.accedo.elevate.domain.model.Episode

/**
 * The title being played, as the skip button reads it: its episodes, and where its own skip point
 * lies (in milliseconds) when it has one.
 */
data class PlayerTitle(
    val episodes: List<Episode>? = null,
    val skip: Int? = null,
)
