/*
 * Builds a dismiss callback that clears focus before calling onDismiss.
 */
package app.otp.ui

import androidx.compose.ui.focus.FocusManager

fun OtpSheetDismissAction(
    focusManager: FocusManager,
    onDismiss: () -> Unit
) = {
    focusManager.clearFocus()
    onDismiss()
}
