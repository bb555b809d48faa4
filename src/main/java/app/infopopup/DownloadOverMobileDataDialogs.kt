/*
 * Shows the download-over-mobile-data prompt as a full-width rounded dialog while
 * showDownloadAlert is true. The body is delegated to FamilyModeContent, and the three callbacks
 * are passed straight through to it.
 */
package app.infopopup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ElevateLocals

@Composable
fun showDownloadDialog(
    showDownloadAlert: Boolean,
    onDismiss: () -> Unit,
    onExit: () -> Unit,
    onConfirm: () -> Unit
) {
    // Nothing here resets the flag, so the dialog stays up until the caller sets it false.
    if (showDownloadAlert) {
        // Outside taps are ignored, while the back key still reaches onDismiss under the default
        // DialogProperties.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnClickOutside = false)
        ) {
            // requiredWidth overrides the dialog's default width cap; on a 360dp screen the
            // surface lays out 360dp wide, and the 24dp padding leaves 312dp inside.
            val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
            Surface(
                modifier = Modifier
                    .requiredWidth(screenWidth.dp)
                    .padding(24.dp),
                shape = RoundedCornerShape(24.dp),
                color = ElevateLocals.colorPalette.current.background
            ) {
                // onExit is handed over as onCloseDialog, kept separate from onDismiss.
                FamilyModeContent(
                    onConfirm = onConfirm,
                    changedBits = 0,
                    onDismissRequest = onDismiss,
                    onCloseDialog = onExit
                ).Content()
            }
        }
    }
}
