/*
 * Renders one lazy-list item of the subscription screen as a full-size column. The column holds a
 * top bar, shown only while the view state is not loading, and then SubscriptionContent under the
 * given layout direction. All callbacks and state holders are captured at construction and read
 * again on each recomposition. Most of them are forwarded unchanged to SubscriptionContent.
 */
package app.subscription2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class SubscriptionItemContent(
    val listState: b1.j_2,
    val isVisible: MutableState<Boolean>,
    val onRetry: () -> Unit,
    val layoutDirection: LayoutDirection,
    val changedFlags: Int,
    val uiState: State<SubscriptionViewState>,
    val onClose: () -> Unit,
    val actions: () -> Unit,
    val colors: w.l_2,
    val scrollState: b1.s_2,
    val routes: () -> Unit,
    val viewModel: SubscriptionsViewModel,
    val planIndex: Int,
    val onContinue: () -> Unit,
    val onDismiss: () -> Unit,
    val message: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    val isEnabled: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Tapping anywhere on the item calls toggleExpanded with listState and isVisible through
        // noRippleClickable.
        val modifier = Modifier.fillMaxSize()
            .noRippleClickable { toggleExpanded(listState, isVisible) }

        Column(modifier = modifier) {
            // Reads uiState.value, so the top bar appears or disappears whenever the observed
            // loading flag changes.
            if (!uiState.value.isLoading) {
                SubscriptionTopBar(onRetry, layoutDirection)
            }

            // LocalLayoutDirection is overridden only for SubscriptionContent. The top bar gets
            // layoutDirection as a plain argument instead.
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                SubscriptionContent(
                    onClose,
                    changedFlags,
                    actions,
                    colors,
                    scrollState,
                    routes,
                    viewModel,
                    planIndex,
                    onContinue,
                    onDismiss,
                    isVisible,
                    message,
                    isLoading,
                    uiState,
                    isEnabled
                )
            }
        }
    }
}
