/*
 * Shows a Material dialog with a title, a right-aligned confirm text button and an optional second
 * text button whose label comes from the subtitle resource. All text comes from string resource
 * ids through the app's stringResource. Back presses, outside taps and the second button call
 * onDismiss. The confirm button calls only confirmAction, which does nothing by default. There is
 * no visibility flag, so the dialog shows whenever this function is composed and stays until the
 * caller stops composing it.
 */
package app.infopopup

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.localization.stringResource
import tv.app1001.android.R

@Composable
fun showMessageDialog(
    @StringRes title: Int,
    @StringRes subtitle: Int? = null,
    @StringRes buttonText: Int = R.string.okButton,
    centralized: Boolean = false,
    onDismiss: () -> Unit,
    confirmAction: () -> Unit = {},
) {
    // The default platform width applies here, so the full-width Column is bounded by the dialog
    // window rather than the screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface, RoundedCornerShape(28.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The centralized flag only switches this title's alignment. The buttons stay
            // right-aligned either way.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                textAlign = if (centralized) TextAlign.Center else TextAlign.Start
            )
            // Arrangement.End packs the buttons against the right edge, with the optional one
            // first and kept apart by its 36dp end padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // optional second button, dismisses the dialog
                subtitle?.let {
                    ClickableText(
                        text = AnnotatedString(stringResource(it)),
                        modifier = Modifier.padding(end = 36.dp),
                        style = TextStyle(color = MaterialTheme.colors.primary),
                        onClick = { onDismiss() },
                    )
                }
                // This button never calls onDismiss. With the default empty confirmAction, tapping
                // it leaves the dialog open, so callers that want it closed must hide it inside
                // confirmAction. The tapped character offset is ignored.
                ClickableText(
                    text = AnnotatedString(stringResource(buttonText)),
                    modifier = Modifier.padding(end = 24.dp, bottom = 24.dp),
                    style = TextStyle(color = MaterialTheme.colors.primary),
                    onClick = { confirmAction() },
                )
            }
        }
    }
}
