/*
 * Draws the close control for the subscription screen inside a caller's BoxScope. When the view
 * state is not loading, it emits a tap target that holds the close drawable, and tapping it runs
 * onClose through a ClickCallbackWrapper.
 */
package app.subscription2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

/**
 * Close button box content: a clickable Box with a close icon, shown while not loading.
 */
class CloseButtonContent(
    private val state: SubscriptionViewState,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // While loading, nothing is emitted, so the screen cannot be closed in the middle of a
        // request.
        if (!state.isLoading) {
            // remember keyed on onClose keeps one wrapper instance across recompositions until a
            // different onClose arrives.
            Box(
                modifier = Modifier.wrapContentSize()
                    .noRippleClickable(remember(onClose) { ClickCallbackWrapper(onClose) })
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(),
                    tint = Color.Unspecified,
                    painter = painterResource(R.drawable.close),
                )
            }
        }
    }
}
