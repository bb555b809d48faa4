package app.dto

import kotlinx.serialization.Serializable

/**
 * An item of a recommendation or search answer: its type ("container" for a show), the show's
 * subtype, and the image paths that the image resizer serves.
 */
@Serializable
data class AssetResponse(
    val id: String,
    val title: String = "",
    val type: String = "",
    val subType: String = "",
    val bannerPath: String = "",
    val portraitPath: String = "",
    val landscapePath: String = "",
)
