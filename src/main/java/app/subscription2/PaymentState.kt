/*
 * A closed set of payment outcomes. Each variant fixes the string and drawable resources, the
 * optional action labels, dismissability, the success flag and the error code that
 * SubscriptionResultContent reads. The success variants set a primary action and cannot be
 * dismissed. The failure variants set a secondary action and can always be dismissed. Variants
 * built with a code pass it through as errorCode, and ServerError fixes its code at 66.
 */
package app.subscription2

import com.android.billingclient.api.Purchase
import tv.app1001.android.R

sealed class PaymentState(
    val titleRes: Int,
    val iconRes: Int,
    val messageRes: Int,
    val primaryActionRes: Int? = null,
    val secondaryActionRes: Int? = null,
    val isDismissable: Boolean = true,
    val isSuccess: Boolean,
    val errorCode: Int? = null
) {
    /**
     * Holds the purchases list, but the list changes none of the display fields, so this variant
     * renders the same as PaymentSuccess.
     */
    data class InitialPurchaseSuccess(
        val purchase: List<Purchase>,
    ) : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.paymentComplete,
        primaryActionRes = R.string.startWatchingNow,
        isDismissable = false,
        isSuccess = true,
    )

    object PaymentSuccess : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        messageRes = R.string.paymentComplete,
        primaryActionRes = R.string.startWatchingNow,
        isDismissable = false,
        isSuccess = true
    )

    /**
     * The code becomes errorCode, so the result screen shows a retry button only for listed codes.
     * For example, PaymentFailed(3) gets one and PaymentFailed(4) does not.
     */
    data class PaymentFailed(val code: Int) : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_icon,
        messageRes = R.string.paymentFailedDescription,
        secondaryActionRes = R.string.retryPayment,
        isSuccess = false,
        errorCode = code,
        isDismissable = true
    )

    /**
     * errorCode stays null, and null is never in the result screen's retry-code list, so this
     * state shows no retry button.
     */
    object NetworkError : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false,
        isDismissable = true,
    )

    /**
     * The fixed code 66 is in the result screen's retry-code list, so this state always gets the
     * retry button.
     */
    object ServerError : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.ic_server_error,
        messageRes = R.string.paymentFailedDescription,
        secondaryActionRes = R.string.retryPayment,
        errorCode = 66,
        isSuccess = false,
        isDismissable = true
    )

    data class NetworkPaymentError(
        val code: Int
    ) : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code,
        isDismissable = true
    )

    data class UnknownPaymentError(
        val code: Int
    ) : PaymentState(
        titleRes = R.string.unknown_error,
        iconRes = R.drawable.ic_server_error,
        messageRes = R.string.unknown_error_description,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code,
        isDismissable = true
    )
}
