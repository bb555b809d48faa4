/*
 * Shows a modal dialog with the shared loading content that back presses and outside taps cannot
 * dismiss, so it stays until no longer composed.
 */
package app.layout2

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun Placeholder() = Dialog(
    NoOpAction,
    DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    LoadingPreviews.boxedContent
)
