/*
 * Stacks header and then content in one Box with the given modifier; because content is drawn
 * later, it sits above header wherever they overlap.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope

@Composable fun ContentItem(modifier: Modifier, header: @Composable BoxScope.() -> Unit, content: @Composable () -> Unit) {
    Box(modifier = modifier) {
        header()
        content()
    }
}
