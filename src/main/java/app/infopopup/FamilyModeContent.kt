/*
 * Lays out the family mode prompt as a centered column: a title row with a close icon, a
 * description, a full-width turn-on button and a cancel text button. Each control forwards to one
 * of the constructor callbacks, so the caller decides what closing, confirming and cancelling do.
 * The close icon and the cancel button call separate callbacks. The icon and button bodies come
 * from FamilyModeComposables.
 */
package app.infopopup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Button as ElevateDetailCTAButton
import app.localization.stringResource
import tv.app1001.android.R

class FamilyModeContent(
    private val onConfirm: () -> Unit,
    private val changedBits: Int,
    private val onDismissRequest: () -> Unit,
    private val onCloseDialog: () -> Unit,
) {
    @Composable
    fun Content() {
        // The column has 24dp padding on every side and 8dp between its children. The button adds
        // 12dp of top padding, so the gap above it is 8 + 12 = 20dp.
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // SpaceBetween keeps the title at the start and the close icon at the row's end; a
            // title that is too long is cut off with an ellipsis.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.familyModeTitle),
                    modifier = Modifier.wrapContentWidth(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
                IconButton(
                    onClick = onCloseDialog,
                    content = FamilyModeComposables.closeIconContent
                )
            }
            Text(
                text = stringResource(R.string.familyModeDescription),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            )
            // This is the Material Button under an import alias. Its onClick lambda is remembered
            // and keyed on onConfirm, so the button gets the same instance until a different
            // onConfirm arrives. The button stays at least 56dp tall even when its label is short.
            ElevateDetailCTAButton(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).heightIn(min = 56.dp),
                onClick = remember(onConfirm) { { onConfirm() } },
                shape = RoundedCornerShape(16.dp),
                content = FamilyModeComposables.turnOnButtonContent
            )
            TextButton(
                onClick = onDismissRequest,
                content = FamilyModeComposables.cancelButtonContent
            )
        }
    }
}
