package app.subscription2

import androidx.lifecycle.viewModelScope
import app.subscription.VoucherSubscriptionValidator
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * A named class implementing () -> Unit that launches the subscribe coroutine
 * and reports success through the given callback.
 */
class SubscribeOnSuccessAction(
    private val viewModel: SubscriptionsViewModel,
    private val onSubscribeSucceeded: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // The validator runs in viewModelScope, so it is cancelled when the view model is cleared;
        // invoke returns at once.
        viewModel.viewModelScope.launch {
            VoucherSubscriptionValidator(viewModel = viewModel, onSuccess = onSubscribeSucceeded).validate()
        }
    }
}
