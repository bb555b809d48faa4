/*
 * Picks the first unacknowledged purchase, stores it as tempPurchase in uiState and starts its
 * server activation in a new coroutine. Only that purchase is handled. More than one
 * unacknowledged purchase is merely logged as an error, and when there are none, loading ends and
 * that is logged.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

internal class OnSubscriptionSuccessfulRoutine(private val purchases: List<Purchase>, private val viewModel: SubscriptionsViewModel) {
    suspend fun invoke() {
        if (purchases.count { !it.isAcknowledged } > 1) {
            // Timber.tag applies only to the next log call, so it must come right before Timber.e.
            Timber.tag("onSubscriptionSuccessful")
            Timber.e("More than one purchase found unacknowledged, count: ${
                purchases.count {
                    !it.isAcknowledged }
            }")
        }
        purchases.firstOrNull { !it.isAcknowledged }?.let { purchase ->

            viewModel.uiState.update {
                it.copy(tempPurchase = purchase)
            }
            viewModel.viewModelScope.launch { InnerSetActiveSubscriptionRoutine(viewModel,purchase).invoke() }
        } ?: run {
            viewModel.uiState.update {
                it.copy(isLoading = false)
            }

            Timber.tag("onSubscriptionSuccessful")
            Timber.e("No unacknowledged purchase found")
        }
    }
}
