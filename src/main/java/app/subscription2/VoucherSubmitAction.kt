/*
 * Submits the typed voucher code. It dismisses focus and the keyboard, normalizes Arabic digits in
 * the code, and runs ActivateVoucherRoutine in the view model's coroutine scope, so the work is
 * tied to that view model's lifetime.
 */
package app.subscription2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.data.normalizeArabicDigits
import app.subscription.ActivateVoucherRoutine
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * A named class implementing () -> Unit that handles voucher code submission.
 */
class VoucherSubmitAction(
    private val isLoading: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: SubscriptionsViewModel,
    private val voucherCode: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // An empty code, or an isLoading that was true at construction, makes the call do nothing.
        if (!isLoading && voucherCode.value.isNotEmpty()) {
            focusManager.clearFocus(false)
            keyboardController?.hide()
            val code = normalizeArabicDigits(voucherCode.value)
            viewModel.viewModelScope.launch {
                ActivateVoucherRoutine(viewModel = viewModel, code = code).invoke()
            }
        }
    }
}
