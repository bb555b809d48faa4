/*
 * Fetches product details on the IO dispatcher through ProductDetailsFetchCoroutine and passes the
 * outcome to BillingClientManager. A successful list updates the subscription details. Any other
 * result sends an UnknownPaymentError event and logs a warning.
 */
package app.subscription.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.QueryProductDetailsParams
import app.subscription2.PaymentState
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductDetailsQueryCoroutine(
    private val manager: BillingClientManager,
    private val params: QueryProductDetailsParams.Builder
) {

    suspend fun query() {
        // Only the fetch runs on Dispatchers.IO. The result handling below runs on the caller's
        // dispatcher once withContext returns.
        val result = withContext(Dispatchers.IO) {
            ProductDetailsFetchCoroutine(manager, params).fetch()
        }
        val billingResult = result.billingResult
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val productDetailsList = result.productDetailsList
        when {
            // Success needs both an OK code and a non-null list. An OK code with a null list falls
            // to the error branch, so the error reports OK as its code.
            responseCode == BillingResponseCode.OK && productDetailsList != null -> {
                when {
                    // An empty list is logged as an error, but an empty list is still passed to
                    // the manager. Subscription details are updated in both cases.
                    productDetailsList.isEmpty() -> {
                        Timber.tag("BillingClientManager").e(
                            "processProductDetails: " +
                                    "Found null ProductDetails. " +
                                    "Check to see if the products you requested are correctly " +
                                    "published in the Google Play Console."
                        )
                        manager.updateSubscriptionDetails(emptyList())
                    }
                    else -> {
                        manager.updateSubscriptionDetails(productDetailsList)
                    }
                }
            }
            else -> {
                val error = PaymentState.UnknownPaymentError(code = result.billingResult.responseCode)
                manager.sendEvent(manager.events, error)
                Timber.tag("BillingClientManager").w(
                    "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage"
                )
            }
        }
        return
    }
}
