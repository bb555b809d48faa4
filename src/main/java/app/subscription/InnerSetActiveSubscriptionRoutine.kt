/*
 * Sends a Play Billing purchase to the subscription repository for activation and logs whether the
 * server accepted it. In either case it then launches a StoreSubscriptionValidator run in the view
 * model scope.
 */
package app.subscription

import app.analytics.Analytics3
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import app.usecase.SubscriptionActivator
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

internal class InnerSetActiveSubscriptionRoutine(private val viewModel: SubscriptionsViewModel, private val purchase: Purchase) {
    suspend fun invoke() {
        viewModel.subscriptionRepository.run {
            // Only the first product id is sent; a purchase with no products, or with no order id,
            // sends an empty string in its place.
            val productId = purchase.products.firstOrNull() ?: ""
            // purchaseTime is epoch milliseconds, sent as decimal text.
            val purchaseTime = purchase.purchaseTime.toString()
            val purchaseToken = purchase.purchaseToken
            val orderId = purchase.orderId ?: ""
            val signature = purchase.signature
            val resp = (this as SubscriptionActivator).setActiveSubscription(productId, purchaseTime, purchaseToken, orderId, signature)
            resp.onSuccess { _ ->
                Analytics3.instance().trackEvent("svod_server_success")
                viewModel.viewModelScope.launch {
                    StoreSubscriptionValidator(viewModel).validate()
                }
            }

            resp.onFailure { _ ->
                Analytics3.instance().trackEvent("svod_server_failed")
                viewModel.viewModelScope.launch {
                    StoreSubscriptionValidator(viewModel).validate()
                }
            }
        }
    }

}
