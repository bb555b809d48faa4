/*
 * Checks whether the current user name has an active SuperCell subscription and shows the payment
 * status either way. On success it logs a redemption analytics event and sets PaymentSuccess. On
 * failure it logs an error event and sets ServerError. Both outcomes stop loading and set
 * showSubscriptionPaymentStatus.
 */
package app.subscription

import app.analytics.Analytics3
import app.usecase.SuperCellSubscriptionChecker
import kotlinx.coroutines.flow.update
import app.subscription2.PaymentState
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

@Suppress("HasPlatformType")
internal class ActiveSuperCellSubscriptionsRoutine(private val viewModel: SubscriptionsViewModel) {
    suspend fun invoke() {
        viewModel.superCellRepository.run {
            // The repository is cast to SuperCellSubscriptionChecker; a repository of any other
            // type throws ClassCastException here.
            val resp = (this as SuperCellSubscriptionChecker).isSubscribed(viewModel.userName)
            resp.onSuccess { _ ->
                Analytics3.instance().trackEvent("supercell_successful_redemption")
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = PaymentState.PaymentSuccess,
                        showSubscriptionPaymentStatus = true
                    )
                }
            }
            resp.onFailure { _ ->
                Analytics3.instance().trackEvent("supercell_error_redemption")
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = PaymentState.ServerError,
                        showSubscriptionPaymentStatus = true
                    )
                }
            }
        }

    }
}
