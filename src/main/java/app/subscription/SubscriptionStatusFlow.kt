/*
 * Wraps a stream of payment states as a Flow of Unit. Each state is logged, turned into a UI state
 * change on the view model, and then passed on downstream as a single Unit. Nothing runs until
 * something collects, and each collect subscribes to upstream anew. An initial purchase success
 * starts a separate routine instead of changing state here.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import app.subscription2.PaymentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class SubscriptionStatusFlow(
    private val upstream: Flow<PaymentState>,
    private val viewModel: SubscriptionsViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SubscriptionStatusCollector(collector, viewModel))
    }

    private class SubscriptionStatusCollector<T>(
        private val downstream: FlowCollector<Unit>,
        private val viewModel: SubscriptionsViewModel
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // T is inferred as PaymentState where the collector is built, so this cast always
            // succeeds.
            val status = value as PaymentState

            Timber.tag("SubscriptionPaymentStatus")
            Timber.d(status.toString())

            when (status) {
                is PaymentState.InitialPurchaseSuccess -> {
                    // The routine is launched rather than awaited, so Unit is emitted downstream
                    // and later states can arrive while it is still running.
                    viewModel.viewModelScope.launch {
                        OnSubscriptionSuccessfulRoutine(status.purchase, viewModel).invoke()
                    }
                }

                // A network error clears the status and hides it instead of showing it.
                PaymentState.NetworkError -> {
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            subscriptionStatus = null,
                            showSubscriptionPaymentStatus = false
                        )
                    }
                }

                else -> {
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            subscriptionStatus = status,
                            showSubscriptionPaymentStatus = true
                        )
                    }
                }
            }

            // Unit is emitted after every state, whichever branch ran.
            downstream.emit(Unit)
        }
    }
}
