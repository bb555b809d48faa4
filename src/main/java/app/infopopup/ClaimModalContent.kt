/*
 * Lays out the claim or upgrade modal body as one centred column: a title row with a close icon, a
 * description, a green primary action and, only in upgrade mode, a transparent remind-later
 * button. The isClaim flag picks the description string and the primary button's label, and
 * decides whether the second button appears. The three callbacks stay separate: the close icon
 * calls onConfirm, the primary button calls onClaim and the remind-later button calls onDismiss.
 */
package app.infopopup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Button as ElevateDetailCTAButton
import app.theme.ElevateLocals
import app.localization.stringResource
import tv.app1001.android.R

@Composable
fun ClaimModalContent(
    onClaim: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isClaim: Boolean
) {
    val colors = ElevateLocals.colorPalette.current

    // spacedBy(24.dp) puts a 24dp gap between each pair of children, so the column is one gap
    // taller when the remind-later button is present.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With Arrangement.Start the close icon sits right after the title text, separated only by
        // the title's 8dp end padding, rather than being pushed to the far edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(end = 8.dp),
                text = stringResource(R.string.claimingModalTitle),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = colors.colorOnAccent,
                textAlign = TextAlign.Start
            )
            // Closing goes through onConfirm, not onDismiss, so a caller's close behaviour has to
            // be wired to onConfirm.
            IconButton(
                onClick = onConfirm
            ) {
                ClaimModalComposables.closeIconContent()
            }
        }

        Text(
                modifier = Modifier.fillMaxWidth(),
                text = if (isClaim)
                    stringResource(R.string.claimingModalDescription)
                else
                    stringResource(R.string.upgradeModalDescription),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                color = colors.colorOnAccent,
                textAlign = TextAlign.Start
        )

        // ClaimButtonLabel(isClaim) serves as the receiver for Label(), which runs inside the
        // button's content slot, so the label switches on the same flag as the description.
        ElevateDetailCTAButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            onClick = onClaim,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF13CB5C)),
            content = { with(ClaimButtonLabel(isClaim)) { Label() } }
        )

        // Only the upgrade case (isClaim false) offers remind-later; in claim mode this composable
        // never calls onDismiss.
        if (!isClaim) {
            ElevateDetailCTAButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                content = { ClaimModalComposables.remindLaterContent() }
            )
        }
    }
}
