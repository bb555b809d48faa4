/*
 * Serializable activation reply holding one status string, null when the input omits it.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class OsnActivationResponse(
    val status: String? = null
)
