/*
 * Renders a claim button's one-line label, choosing one of two string resources by a flag fixed
 * when the class is built.
 */
package app.infopopup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import tv.app1001.android.R

class ClaimButtonLabel(
    private val claimNow: Boolean,
) {
    /**
     * It is declared on RowScope, so it can only be called inside a Row-scoped content lambda,
     * such as a button's.
     */
    @Composable
    fun RowScope.Label() {
        val text = if (claimNow) stringResource(R.string.claimNow) else stringResource(R.string.goToSupercell)
        Text(
            text = text,
            color = Color(0xFF0D0E25),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        )
    }
}
