/*
 * Activates a subscription by passing the subscription id, phone number, country code, token and
 * order number to api unchanged, and returns its Result as is.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.session.SubscriptionContract
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

class SubscriptionActivator(private val api: SubscriptionRepositoryImpl) : SubscriptionContract {
    suspend fun setActiveSubscription(subscriptionId: String, phoneNumber: String, countryCode: String, tokenId: String, orderNumber: String): Result<SubscriptionResponse> =
        api.setActiveSubscription(subscriptionId, phoneNumber, countryCode, tokenId, orderNumber)
}
