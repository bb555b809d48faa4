/*
 * Shows a material alert dialog whose confirm and dismiss buttons pass clicks to the caller's
 * onConfirm and onDismiss, with the title, body and button labels all taken from
 * DownloadOverMobileDataTexts.
 */
package app.infopopup

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ClaimModal(
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Outside taps and the back key go to an empty onDismissRequest, so only the two buttons call
    // back; both callbacks default to doing nothing.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onConfirm
            ) { DownloadOverMobileDataTexts.acceptButtonText(this) }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) { DownloadOverMobileDataTexts.downloadNowButtonText(this) }
        },
        title = DownloadOverMobileDataTexts.downloadTitle,
        text = DownloadOverMobileDataTexts.downloadDescription
    )
}
