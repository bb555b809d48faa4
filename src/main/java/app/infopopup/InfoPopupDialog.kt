/*
 * Shows a popup from CMS data as a wide dialog card with a title row that holds a close icon, a
 * body text and one outlined confirm button. The title, body and button label of InfoPopup are
 * each passed through formatStringResourceByKey before they are shown. The caller controls
 * visibility entirely through the visible flag. Every closing path calls onDismiss and the button
 * calls onConfirm, and neither changes visibility here. OsnInfoPopup reuses the same dialog with
 * fixed keys.
 */
package app.infopopup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material.Button as ElevateDetailCTAButton
import app.localization.formatStringResourceByKey
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.cms.InfoPopup
import tv.app1001.android.R

@Composable
fun showInfoPopup(
    visible: Boolean,
    popup: InfoPopup?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returning before Dialog means nothing is composed while hidden, so the dialog goes away only
    // when the caller recomposes with visible set to false after onDismiss or onConfirm.
    if (!visible) return

    // Back presses and outside taps reach onDismissRequest. Turning off the platform default width
    // lets the Card span the screen width, inset by its own 25dp padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(25.dp),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = ElevateLocals.colorPalette.current.dialogBackground,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(25.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // SpaceBetween keeps the title at the start of the row and pushes the close
                    // icon to the far end.
                    Text(
                        text = formatStringResourceByKey(popup?.title.toString()),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    // Tapping the close icon takes the same path as a back press or an outside
                    // tap, so callers get a single dismissal callback.
                    Icon(
                        painter = painterResource(R.drawable.close),
                        contentDescription = "close",
                        modifier = Modifier
                            .clickable { onDismiss() }
                            .size(24.dp),
                    )
                }
                Text(
                    text = formatStringResourceByKey(popup?.body.toString()),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                // This is a Material Button under an import alias, drawn as an outline with a
                // transparent fill and a 1.5dp primary border, at least 54dp tall.
                ElevateDetailCTAButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 54.dp),
                    onClick = onConfirm,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.5.dp, ElevateLocals.colorPalette.current.primary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = ElevateLocals.colorPalette.current.primary,
                    ),
                ) {
                    // The fixed text color set here takes precedence over the button's
                    // contentColor for the label.
                    Text(
                        text = formatStringResourceByKey(popup?.buttonLabel.toString()),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF13CB5C),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * The OSN activation error: the info popup with the dictionary's OSN title and generic error text;
 * its button and every way of closing call onDismiss.
 */
@Composable
fun OsnInfoPopup(onDismiss: () -> Unit) {
    // Visible is fixed to true, so the caller shows or hides this popup by composing it or not.
    showInfoPopup(true, InfoPopup("unlockOsnAccess", "genericErrorDescription", "close"), onDismiss, onDismiss)
}
