/*
 * Builds the query from the stored builder on each call. It runs the query through the billing
 * client's suspending queryProductDetails extension and returns the raw result without checking
 * its response code.
 */
package app.subscription.billing

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class ProductDetailsFetchCoroutine(
    private val manager: BillingClientManager,
    private val params: QueryProductDetailsParams.Builder
) {

    suspend fun fetch(): ProductDetailsResult {
        val billingClient = manager.billingClient
        return billingClient.queryProductDetails(params.build())
    }

}
