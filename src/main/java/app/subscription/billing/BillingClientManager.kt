/*
 * Wraps the Play Billing client for two subscription products and publishes their details, the
 * user's subscription purchases and one-off payment events as flows. Construction starts the
 * connection. A successful setup fires two coroutines: one loads product details and one loads
 * existing purchases. Disconnects are retried with growing delays. Purchase callbacks are turned
 * into analytics events and PaymentState values that go through a buffered channel. The product
 * details must be loaded before launchBillingFlow can find the chosen plan; otherwise it reports
 * an unknown error.
 */
package app.subscription.billing

import app.analytics.Analytics3 as Analytics
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import app.subscription2.PaymentState

import timber.log.Timber

import tv.accedo.elevate.domain.model.cms.Option

import kotlin.math.pow

class BillingClientManager(context: Context) : BillingClientStateListener, PurchasesUpdatedListener {

    internal companion object {
        /**
         * Lives in the companion object, so the counter is shared by every instance. A successful
         * setup resets it to 0, and each disconnect raises it by one.
         */
        var retryCount = 0

        private fun buildSubsProduct(productId: String): QueryProductDetailsParams.Product =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
    }

    /**
     * A SupervisorJob keeps one failed query or send coroutine from cancelling the others. The
     * work runs on the Default dispatcher, off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Starts as an empty list. It becomes null when the purchases query fails, so collectors can
     * tell a failed lookup from having no purchases.
     */
    val purchases = MutableStateFlow<List<Purchase>?>(emptyList())
    val purchasesFlow = purchases.asStateFlow()
    /**
     * Stays null until a product-details query succeeds. After that it holds a list, which may be
     * empty.
     */
    private val subscriptionDetails = MutableStateFlow<List<ProductDetails>?>(null)
    val subscriptionDetailsFlow = subscriptionDetails.asStateFlow()
    /**
     * Buffered so that sends from sendEvent rarely suspend. Through receiveAsFlow, each event
     * reaches only one collector and is not replayed.
     */
    internal val events = Channel<PaymentState>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Registers this object as the purchases listener, so results of launchBillingFlow come back
     * through onPurchasesUpdated.
     */
    internal val billingClient: BillingClient =
        BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()

    init {
        Timber.tag("BillingClientManager").d("init")
        if (!billingClient.isReady) {
            Timber.tag("BillingClientManager").d("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        retryCount = 0
        Timber.tag("BillingClientManager").d("onBillingSetupFinished: $responseCode $debugMessage")
        // Only an OK setup triggers any queries. Other setup codes are only logged and leave both
        // flows as they were.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.tag("BillingClientManager").d("querySubscriptionProductDetails")
                // Both queries run in separate coroutines, so their order of completion is not
                // fixed.
                scope.launch {
                    val params: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                buildSubsProduct("1001.premium.yearly"),
                                buildSubsProduct("1001.premium.monthly")
                            )
                        ).build()
                    val productDetailsResult = billingClient.queryProductDetails(params)
                    productDetailsResult.let { result ->
                        val billingResult = result.billingResult
                        val debugMessage = billingResult.debugMessage
                        Timber.tag("BillingClientManager")
                            .d("querySubscriptionProductDetails result: ${billingResult.responseCode}, $debugMessage")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // A null details list is treated as empty. This still replaces the
                            // stored value, so the flow becomes an empty list rather than staying
                            // null.
                            val productDetails = result.productDetailsList.orEmpty()
                            Timber.tag("BillingClientManager").d("querySubscriptionProductDetails ok: ${productDetails.size}")
                            updateSubscriptionDetails(productDetails)
                        } else {
                            Timber.tag("BillingClientManager").e("querySubscriptionProductDetails fail: $debugMessage")
                        }
                    }
                }

                // If the client is not ready at this point, a new connection is started, but the
                // purchases query below is still launched.
                if (!billingClient.isReady) {
                    Timber.tag("BillingClientManager").e("querySubscriptionPurchases: BillingClient is not ready")
                    billingClient.startConnection(this)
                }

                scope.launch {
                    val subscriptionsPurchasesResult =
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                        )
                    subscriptionsPurchasesResult.let { result ->
                        val billingResult = result.billingResult
                        val debugMessage = billingResult.debugMessage
                        Timber.tag("BillingClientManager")
                            .d("querySubscriptionPurchases result: ${billingResult.responseCode}, $debugMessage")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            val purchasesList = result.purchasesList
                            Timber.tag("BillingClientManager").d("querySubscriptionPurchases ok: ${purchases.value?.size}")
                            // The flow is set here and set again inside processPurchases, both
                            // times in launched coroutines. Passing false means no success event
                            // is sent for purchases that already existed.
                            scope.launch { purchases.value = purchasesList }
                            processPurchases(purchasesList, false)
                        } else {
                            Timber.tag("BillingClientManager").e("querySubscriptionPurchases fail: $debugMessage")
                            scope.launch { purchases.value = null }
                        }
                    }
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("BillingClientManager").d("onBillingServiceDisconnected")
        retryCount++
        if (retryCount < 5) {
            scope.launch {
                // The delay doubles with each failure. A count of 1 gives 100 × 2 = 200 ms, 2
                // gives 400 ms, 3 gives 800 ms and 4 gives 1600 ms. At 5 no retry is scheduled
                // until a successful setup resets the count.
                val retryDelay = 100 * (2f.pow(retryCount)).toLong()
                delay(retryDelay)
                // Uses the outer instance as the listener, because a bare this inside launch would
                // be the coroutine scope.
                billingClient.startConnection(this@BillingClientManager)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.tag("BillingClientManager").d("onPurchasesUpdated: $responseCode $debugMessage")
        // Every non-OK code is tracked as a failure. A second, named event is sent only for the
        // codes mapped below, so SERVICE_TIMEOUT, for example, gets only the first one.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Analytics.getInstance().track(SubscriptionFailedEventLambda(responseCode))
            val errorName = when (responseCode) {
                BillingResponseCode.FEATURE_NOT_SUPPORTED -> "feature_not_supported"
                BillingResponseCode.SERVICE_DISCONNECTED -> "service_disconnected"
                BillingResponseCode.NETWORK_ERROR -> "network_error"
                BillingResponseCode.USER_CANCELED -> "user_canceled"
                BillingResponseCode.SERVICE_UNAVAILABLE -> "service_unavailable"
                BillingResponseCode.BILLING_UNAVAILABLE -> "billing_unavailable"
                BillingResponseCode.ITEM_UNAVAILABLE -> "item_unavailable"
                BillingResponseCode.DEVELOPER_ERROR -> "developer_error"
                BillingResponseCode.ERROR -> "error"
                BillingResponseCode.ITEM_ALREADY_OWNED -> "item_already_owned"
                BillingResponseCode.ITEM_NOT_OWNED -> "item_not_owned"
                else -> null
            }
            errorName?.let { Analytics.getInstance().track(TrackEventNameLambda(it)) }
        }
        // This picks the PaymentState for collectors. The network-type codes become
        // NetworkPaymentError, a user cancel becomes NetworkError and BILLING_UNAVAILABLE becomes
        // PaymentFailed. Any other non-OK code becomes UnknownPaymentError carrying the raw code.
        when (responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                sendEvent(events, PaymentState.NetworkPaymentError(responseCode))
            }
            BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                sendEvent(events, PaymentState.NetworkPaymentError(responseCode))
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Analytics.getInstance()
                    .trackEvent("svod_exit_confirm_payment")
                sendEvent(events, PaymentState.NetworkError)
            }
            BillingClient.BillingResponseCode.OK -> {
                // OK with a null list leaves state alone, because processPurchases ignores null. A
                // non-null list is handled as a new purchase, which sends InitialPurchaseSuccess.
                if (list == null) {
                    processPurchases(null, false)
                } else {
                    processPurchases(list, true)
                }
            }
            else -> {
                when (responseCode) {
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        sendEvent(events, PaymentState.NetworkPaymentError(responseCode))
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        sendEvent(events, PaymentState.PaymentFailed(responseCode))
                    }
                    else -> {
                        sendEvent(events, PaymentState.UnknownPaymentError(responseCode))
                    }
                }
            }
        }
    }

    fun updateSubscriptionDetails(list: List<ProductDetails>) {
        // Only SUBS products are kept. With input of one SUBS item and one item of another type, a
        // one-item list is stored.
        val newSubscriptionDetails = ArrayList<ProductDetails>()
        for (productDetails in list) {
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                newSubscriptionDetails.add(productDetails)
            }
        }
        // The compare-and-set loop retries until its own write wins. Because the new value does
        // not depend on the old one, the last caller's list is the one that stays.
        while (true) {
            val old = subscriptionDetails.value
            if (subscriptionDetails.compareAndSet(old, newSubscriptionDetails)) {
                break
            }
        }
    }

    fun processPurchases(newPurchases: List<Purchase>?, isNewPurchase: Boolean) {
        Timber.tag("BillingClientManager").d("processPurchases: ${newPurchases?.size} isNewPurchase: $isNewPurchase")
        // A null list changes nothing: it emits no flow update and no event.
        newPurchases?.let { purchases ->
            scope.launch { this@BillingClientManager.purchases.value = purchases }
            logAcknowledgementStatus(purchases)

            // For purchases that were already there, the method always returns without an event
            // when the list is not empty, whether or not every item is acknowledged. An empty list
            // falls through to the check below, which does nothing when isNewPurchase is false.
            if (!isNewPurchase) {
                if (purchases.isNotEmpty()) {
                    for (purchase: Purchase in purchases) {
                        if (!purchase.isAcknowledged) {
                            return
                        }
                    }
                    return
                }
            }

            if (isNewPurchase) {
                sendEvent(events, PaymentState.InitialPurchaseSuccess(purchases))
            }
        }
    }

    fun sendEvent(channel: Channel<PaymentState>, status: PaymentState) {
        // Sending in a launched coroutine keeps callers, including billing callbacks, from
        // suspending. Two quick sends are not ordered relative to each other.
        scope.launch { channel.send(status) }
    }

    fun launchBillingFlow(activity: AppCompatActivity, option: Option) {
        // Matches the option's planId against the loaded product IDs. If the details are still
        // null or no ID matches, the run block sends UnknownPaymentError(-1).
        subscriptionDetailsFlow.value?.find { it.productId == option.planId }?.let { productDetails ->
            val offerToken = productDetails.subscriptionOfferDetails?.filterNotNull()?.firstOrNull()?.offerToken.toString()
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

            val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // This check only logs. The flow is launched even when the client is not ready.
            if (!billingClient.isReady) {
                Timber.tag("BillingClientManager").e("launchBillingFlow: BillingClient is not ready")
            }
            val result = billingClient.launchBillingFlow(activity, billingFlowParams)
            val responseCode = result.responseCode
            val debugMessage = result.debugMessage
            Timber.tag("BillingClientManager").d("launchBillingFlow: BillingResponse $responseCode $debugMessage BillingResponse(code=$responseCode)")
            // Only a failure to start the flow is reported here. The outcome of the purchase
            // itself arrives later in onPurchasesUpdated.
            if (responseCode != BillingResponseCode.OK) {
                sendEvent(events, PaymentState.PaymentFailed(responseCode))
            }
        } ?: run {
            sendEvent(events, PaymentState.UnknownPaymentError(-1))
        }
    }

    /**
     * Only counts acknowledged and unacknowledged purchases for the debug log. It changes no
     * state.
     */
    fun logAcknowledgementStatus(list: List<Purchase>) {
        var acknowledged = 0
        var unacknowledged = 0
        for (purchase in list) {
            if (purchase.isAcknowledged) {
                acknowledged++
            } else {
                unacknowledged++
            }
        }
        Timber.tag("BillingClientManager").d("logAcknowledgementStatus: acknowledged=$acknowledged unacknowledged=$unacknowledged")
    }
}
