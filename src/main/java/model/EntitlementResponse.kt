package model

import kotlinx.serialization.Serializable

/**
 * The favourites service's answer to adding or removing one favourite.
 */
@Serializable
data class EntitlementResponse(
    val success: Boolean = false,
    val id: String? = null,
)
