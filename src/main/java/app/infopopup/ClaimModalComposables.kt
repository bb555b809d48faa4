/*
 * Holds two shared composable lambdas used as slot content by the claim modal: a close icon tinted
 * with the theme's colorOnAccent, and a bold green remind-me-later label read from string
 * resources.
 */
package app.infopopup

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

internal object ClaimModalComposables {
    /**
     * The glyph is fixed at 24dp, and its tint comes from the current ElevateLocals palette, so it
     * follows the same theme colour as the modal's title and description.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "close_icon",
            modifier = Modifier.size(24.dp),
            tint = ElevateLocals.colorPalette.current.colorOnAccent
        )
    }
    /**
     * This hex green is the same value used for the primary claim button's background in
     * ClaimModalContent, so the two must change together to stay matched.
     */
    val remindLaterContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.remindMeLater),
            color = Color(0xFF13CB5C),
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
