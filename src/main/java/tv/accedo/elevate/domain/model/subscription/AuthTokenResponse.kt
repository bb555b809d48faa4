/*
 * A token and its status, each null when the response leaves it out.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
