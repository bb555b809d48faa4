/*
 * Builds the OSN unlock prompt. OsnUnlockContent lays out a title, image, description and two
 * buttons, and OsnDialog hosts it in a rounded card inside a Dialog that is shown only while its
 * flag is true. OsnPlayStoreButton reuses the same primary label on its own. All actions come from
 * the caller: the primary button fires the unlock callback, while Cancel and a dialog dismiss
 * request both fire onDismiss.
 */
package app.infopopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Button as ElevateDetailCTAButton
import androidx.compose.material.Card
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.window.Dialog
import app.theme.ElevateLocals
import tv.app1001.android.R

@Composable
fun OsnUnlockContent(
    onUnlockClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Every child is centred horizontally and separated by 18dp inside 20dp of padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Row's Start arrangement has no visible effect, because its only child fills the
        // width and centres its own text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.unlockOsnAccess),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        }

        // With no contentDescription, accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.osn_app_image),
            contentDescription = null,
        )

        Text(
            text = stringResource(R.string.osnDialogDescription),
            modifier = Modifier.fillMaxWidth(),
        )

        // This is the Material Button under an import alias; it fills the width so it spans the
        // column.
        ElevateDetailCTAButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onUnlockClick,
            content = OsnCtaTexts.getOsnLabel,
        )

        TextButton(
            onClick = onDismiss,
            content = OsnCtaTexts.cancelLabel,
        )
    }
}

/** OsnUnlockContent in a dialog, composed only while showOsnContentDialog is true. */
@Composable
fun OsnDialog(
    showOsnContentDialog: Boolean,
    onDismiss: () -> Unit,
    totalpassCheckout: () -> Unit,
) {
    // Returning early removes the Dialog from composition, which closes it; nothing here clears
    // the flag.
    if (!showOsnContentDialog) return
    // With default DialogProperties, both outside taps and the back key call onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Card(shape = RoundedCornerShape(24.dp), backgroundColor = ElevateLocals.colorPalette.current.dialogBackground) {
            // The unlock button runs totalpassCheckout, and Cancel shares onDismiss with the
            // dialog.
            OsnUnlockContent(onUnlockClick = totalpassCheckout, onDismiss = onDismiss)
        }
    }
}

/** The "Get OSN+" button that sends the user to the store. */
@Composable
fun OsnPlayStoreButton(onClick: () -> Unit) {
    // Uses the same label as the dialog's primary button, but without its full-width modifier.
    ElevateDetailCTAButton(onClick = onClick, content = OsnCtaTexts.getOsnLabel)
}
