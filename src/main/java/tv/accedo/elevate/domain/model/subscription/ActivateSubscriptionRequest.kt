/*
 * Request body with amount, currency, order id, package and product code, all of them required.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActivateSubscriptionRequest(
    val amount: String,
    val currency: String,
    val orderId: String,
    val `package`: String,
    val productCode: String,
)
