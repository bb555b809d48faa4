/*
 * Deserialized eligibility status and redirection URL; missing fields fall back to null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SuperCellStateResponse(
    val status: EligibilityStatus? = null,
    val redirectionUrl: String? = null
)
