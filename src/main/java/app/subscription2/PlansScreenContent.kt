/*
 * Stores every argument of one VoucherScreenContent call so that Compose can rerun that call later
 * with a new Composer. When invoked, it passes each stored value through by name and adds the
 * composer and the recomputed change flags. The values are fixed when the object is built, so a
 * rerun shows the state captured at that moment, not newer values.
 */
package app.subscription2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class PlansScreenContent(private val modifier: Modifier, private val showVoucherPrompt: Boolean, private val state: SubscriptionUiState, private val voucherCode: String, private val onBackClick: () -> Unit, private val paddings: w.l_2, private val scrollState: b1.s_2, private val onStartWatching: () -> Unit, private val isSuccess: Boolean, private val isLoading: Boolean, private val viewModel: SubscriptionsViewModel, private val selectedIndex: Int, private val onRedeem: () -> Unit, private val onNavigateUp: () -> Unit, private val onFocusChanged: (Boolean) -> Unit,
    private val onVoucherChanged: (String) -> Unit,
    private val onVoucherFocused: (Boolean) -> Unit, private val changed: Int, private val changed1: Int, private val defaults: Int): (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // ORing with 1 sets the lowest bit of the first flag word before updateChangedFlags; changed1
    // goes through without that bit, and defaults is passed unchanged.
    VoucherScreenContent(modifier = modifier, showVoucherPrompt = showVoucherPrompt, state = state, voucherCode = voucherCode, onBackClick = onBackClick, paddings = paddings, scrollState = scrollState, onStartWatching = onStartWatching, isSuccess = isSuccess, isLoading = isLoading, viewModel = viewModel, selectedIndex = selectedIndex, onRedeem = onRedeem, onNavigateUp = onNavigateUp, onFocusChanged = onFocusChanged, onVoucherChanged = onVoucherChanged, onVoucherFocused = onVoucherFocused, p1, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
  }
}
