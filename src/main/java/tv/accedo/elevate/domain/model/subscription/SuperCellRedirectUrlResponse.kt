/*
 * Deserialized status and redirection URL, each null when missing from the payload.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SuperCellRedirectUrlResponse(
    val status: String? = null,
    val redirectionUrl: String? = null
)
