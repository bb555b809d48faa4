/*
 * Serializable subscription reply holding status, code and date strings, each null when missing
 * from input.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val status: String? = null,
    val subscriptionCode: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
)
