/*
 * The user's subscriptions; a missing list decodes as empty.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActiveSubscriptionResponse(
    val subscriptions: List<Subscription> = emptyList(),
)
