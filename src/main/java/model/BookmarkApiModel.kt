package model

import kotlinx.serialization.Serializable

/**
 * One playhead of the user: the video it belongs to, its flat metadata and the position reached.
 */
@Serializable
data class BookmarkApiModel(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val durationSeconds: Int = 0,
    val timestamp: Long = 0L,
    val position: Long = 0L,
    val metadata: Map<String, String> = emptyMap(),
)
