/*
 * Serializable model of buttons, header, plans and global features; each property defaults to
 * null, so decoded input may omit any of them.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionOptions(
    val actionButton: ActionButton? = null,
    val closeButton: CloseButton? = null,
    val header: Header? = null,
    val subscriptionOptions: Plans? = null,
    val globalFeatures: GlobalFeature? = null,
)
