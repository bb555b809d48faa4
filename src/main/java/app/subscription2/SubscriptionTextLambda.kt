/*
 * Wraps SelectionItem as a composable no-argument function whose modifier and text are fixed when
 * it is constructed.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renders a SelectionItem Composable.
 */
class SubscriptionTextLambda(
    private val modifier: Modifier,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SelectionItem(modifier = modifier, text = text)
    }
}
