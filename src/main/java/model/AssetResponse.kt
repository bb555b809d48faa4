package model

import kotlinx.serialization.Serializable

/**
 * One favourite of the user as the favourites service lists it.
 */
@Serializable
data class AssetResponse(
    val id: String = "",
    val title: String = "",
    val type: String = "",
    val subType: String = "",
    val bannerPath: String = "",
    val portraitPath: String = "",
    val landscapePath: String = "",
)
