/*
 * Shows a modal themed card only while showDialog is true and passes the caller's callbacks into
 * ClaimModalContent: onRemindMeLater as onDismiss, onConfirm as onClaim, onCloseDialog as
 * onConfirm, and inProgress as isClaim.
 */
package app.infopopup

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import app.theme.ElevateMutableColors

@Composable
fun FamilyModeDialog(
    showDialog: Boolean,
    onCloseDialog: () -> Unit,
    onRemindMeLater: () -> Unit,
    onConfirm: () -> Unit,
    inProgress: Boolean = false
) {
    // Returning early composes nothing, so a false flag removes the dialog from the screen.
    if (!showDialog) {
        return
    }
    // A back press calls onCloseDialog, while taps outside the card are ignored.
    Dialog(
        onDismissRequest = onCloseDialog,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // The card background follows the theme palette, and its 24dp padding keeps the card inset
        // from the dialog's edges.
        val colors: ElevateMutableColors = ElevateLocals.colorPalette.current
        Card(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = colors.background
        ) {
            ClaimModalContent(
                onDismiss = onRemindMeLater,
                onClaim = onConfirm,
                onConfirm = onCloseDialog,
                isClaim = inProgress
            )
        }
    }
}
