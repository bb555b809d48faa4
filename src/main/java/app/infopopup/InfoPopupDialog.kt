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
import app.components.ElevateDetailCTAButton
import app.localization.formatStringResourceByKey
import app.theme.LocalColorPalette
import tv.accedo.elevate.domain.model.cms.InfoPopup
import tv.app1001.android.R

/**
 * When popup or one of its fields is null, toString() yields the text "null", and that text is
 * passed to formatStringResourceByKey.
 */
@Composable
fun showInfoPopup(
    visible: Boolean,
    popup: InfoPopup?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returning early keeps the Dialog out of composition, so setting visible to false removes it
    // from the screen.
    if (!visible) return

    // Turning off the platform default width lets fillMaxWidth span the whole window, with the
    // Card's 25dp padding as the side margin. Back press and outside taps keep their library
    // defaults and call onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(25.dp),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = LocalColorPalette.current.background1,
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
                    Text(
                        text = popup?.title.toString().formatStringResourceByKey(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    // The close icon calls the same onDismiss as back press and outside taps, so
                    // every way of closing goes through the caller.
                    Icon(
                        painter = painterResource(R.drawable.close),
                        contentDescription = "close",
                        modifier = Modifier
                            .clickable { onDismiss() }
                            .size(24.dp),
                    )
                }
                Text(
                    text = popup?.body.toString().formatStringResourceByKey(),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                // onConfirm is passed straight through and does not dismiss, so the caller decides
                // whether the popup closes.
                ElevateDetailCTAButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 54.dp),
                    onClick = onConfirm,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.5.dp, LocalColorPalette.current.colorPrimary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = LocalColorPalette.current.colorPrimary,
                    ),
                ) {
                    // This fixed text color overrides the palette colorPrimary given as
                    // contentColor, so the label color does not follow the theme.
                    Text(
                        text = popup?.buttonLabel.toString().formatStringResourceByKey(),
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
