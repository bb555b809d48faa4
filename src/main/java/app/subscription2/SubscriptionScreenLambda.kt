/*
 * Wraps ContentCard as a composable no-argument function whose dismiss callback, view state and
 * modifier are fixed when it is constructed.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Invokes ContentCard with state and onDismiss.
 */
class SubscriptionScreenLambda(
    private val onDismiss: () -> Unit,
    private val state: SubscriptionViewState,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContentCard(onDismiss = onDismiss, state = state, modifier = modifier)
    }
}
