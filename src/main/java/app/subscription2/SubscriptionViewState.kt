/*
 * Immutable snapshot of the subscription screen's state, with defaults for an idle screen that has
 * no plan, purchase or payment status.
 */
package app.subscription2

import app.subscription2.PaymentState as PaymentStatus
import com.android.billingclient.api.Purchase
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.ErrorData

data class SubscriptionViewState(
    val isLoading: Boolean = false,
    val isRedeemedSuccess: Boolean = false,
    val subscriptionStatus: PaymentStatus? = null,
    val showSubscriptionPaymentStatus: Boolean = false,
    val isError: Boolean = false,
    val errorCode: String? = "UNKNOWN",
    val errorData: ErrorData? = ErrorData("0.0"),
    val failedVouchersCode: List<String> = emptyList(),
    val failedVoucherAttempts: Int = 0,
    val subscriptionOptions: SubscriptionOptions? = null,
    val selectedPlan: Option? = null,
    val isPaymentFailed: Boolean = false,
    val tempPurchase: Purchase? = null
) {
    companion object {
        /**
         * One shared instance, equal to what the no-argument constructor builds.
         */
        val Default = SubscriptionViewState()
    }
}
