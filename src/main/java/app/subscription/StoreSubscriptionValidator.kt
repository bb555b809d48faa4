/*
 * Fetches the active subscription through the view model's use case and writes the outcome into
 * the view model's UI state. A non-empty subscription list marks payment success and fires two
 * analytics events; an empty list or a failed result marks a server error. Every branch clears
 * loading and shows the payment status.
 */
package app.subscription

import app.analytics.Analytics3
import app.subscription2.PaymentState
import app.usecase.GetActiveSubscription
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class StoreSubscriptionValidator(
    private val viewModel: SubscriptionsViewModel
) {
    suspend fun validate() {
        // The cast throws ClassCastException if usecase is any other type.
        val result = (viewModel.usecase as GetActiveSubscription).fetchActiveSubscription()

        if (result.isSuccess) {
            val subs = result.getOrThrow().subscriptions

            if (subs.isNotEmpty()) {
                Analytics3.getInstance().trackEvent("success_evergent_api")
                Analytics3.getInstance().trackEvent("store_subscription_success")

                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = PaymentState.PaymentSuccess,
                        showSubscriptionPaymentStatus = true
                    )
                }
            } else {
                viewModel._uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = PaymentState.ServerError,
                        showSubscriptionPaymentStatus = true
                    )
                }
            }
        }

        // This runs only for a failed result, so each call makes exactly one state update.
        result.exceptionOrNull()?.let {
            viewModel._uiState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = PaymentState.ServerError,
                    showSubscriptionPaymentStatus = true
                )
            }
        }
    }
}
