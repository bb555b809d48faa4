/*
 * Draws content only when hidden is false; otherwise it draws nothing.
 */
package app.contentdetail

import androidx.compose.runtime.Composable

@Composable fun ConditionalContent(hidden: Boolean, content: @Composable () -> Unit) {
    if (hidden) return
    content()
}
