/*
 * Serializable reply carrying an optional status and content token, both defaulting to null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class StarzplayContentTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
