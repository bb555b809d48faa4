/*
 * Asks the billing client for existing subscription purchases and forwards the returned list to
 * processPurchases with isNewPurchase set to false.
 */
package app.subscription.billing

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.queryPurchasesAsync

class PurchasesQueryCoroutine(
    private val manager: BillingClientManager
) {

    suspend fun query() {
        val billingClient = manager.billingClient
        val result = billingClient.queryPurchasesAsync(ProductType.SUBS)
        manager.processPurchases(
            newPurchases = result.purchasesList,
            isNewPurchase = false
        )
    }

}
