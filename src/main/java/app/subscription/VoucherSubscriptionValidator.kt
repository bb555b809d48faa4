/*
 * Checks the active subscription through the view model's use case. On success it runs the
 * callback and clears loading; on failure it only prints the stack trace.
 */
package app.subscription

import app.usecase.GetActiveSubscription
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class VoucherSubscriptionValidator(
    private val viewModel: SubscriptionsViewModel,
    private val onSuccess: () -> Unit
) {
    suspend fun validate() {
        val result = (viewModel.usecase as GetActiveSubscription).fetchActiveSubscription()

        if (result.isSuccess) {
            onSuccess.invoke()
            viewModel.setLoading(false)
        }

        result.exceptionOrNull()?.let {
            it.printStackTrace()
        }
    }
}
