/*
 * Fills a LazyColumn with a single subscription item. Each time it is invoked, it copies the
 * loading flag into isSubscribed and builds fresh voucher-submit and send-email actions from the
 * captured values. It then hands these, plus every other captured dependency, to
 * SubscriptionItemContent, which renders inside the item scope. Because the actions are rebuilt on
 * each invocation, they capture values as they stand at that moment.
 */
package app.subscription2

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * LazyColumn content: mirrors the current loading flag and emits the subscription item.
 */
class SubscriptionLazyListContent(
    private val state: State<SubscriptionViewState>,
    private val isSubscribed: MutableState<Boolean>,
    private val isVoucherEnabled: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: SubscriptionsViewModel,
    private val voucherCode: MutableState<String>,
    private val context: Context,
    private val recipient: String,
    private val subject: String,
    private val text: String,
    private val showSuccess: MutableState<Boolean>,
    private val onSubscribeSucceeded: () -> Unit,
    private val layoutDirection: LayoutDirection,
    private val lazyFlags: Int,
    private val onRetry: () -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val focusRequester: FocusRequester,
    private val flags: Int,
    private val onRestore: () -> Unit,
    private val onBack: () -> Unit,
    private val isRedeemedFlag: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The double negation leaves the value unchanged, so isSubscribed becomes true exactly
        // when the read view state is loading.
        isSubscribed.value = !(!readViewState(state).isLoading)

        // isVoucherEnabled fills the action's isLoading slot, so submission is blocked while it is
        // true.
        val voucherSubmitLambda = VoucherSubmitAction(isVoucherEnabled, focusManager, keyboardController, viewModel, voucherCode)
        val sendEmailLambda = SendEmailAction(context, recipient, subject, text)

        lazyListScope.item {
            // The item content is constructed and then invoked at once, with the item's scope as
            // its argument.
            SubscriptionItemContent(
                focusManager, showSuccess, onSubscribeSucceeded, layoutDirection, lazyFlags,
                state, onRetry, voucherSubmitLambda, interactionSource,
                focusRequester, sendEmailLambda, viewModel, flags, onRestore,
                onBack, voucherCode, isRedeemedFlag, isSubscribed,
            )(this)
        }
    }
}
