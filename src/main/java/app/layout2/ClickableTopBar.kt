/*
 * Fills the three slots of AppTopBar: the caller's navigation icon at the start, the title in the
 * centre and an empty spacer at the end, all inside a Box.
 */
package app.layout2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals

/** A top bar with the navigation icon at the start and the screen title in the middle. */
@Composable
fun ClickableTopBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit,
    screenTitle: String,
) {
    // The caller's modifier goes on this wrapping Box, since AppTopBar takes no modifier.
    Box(modifier) {
    // The 48 dp end spacer matches a standard icon button's size, so the title stays centred
    // against the start icon.
    AppTopBar(
        startContent = { navigationIcon() },
        centerContent = {
            Text(
                text = screenTitle,
                color = ElevateLocals.colorPalette.current.colorOnBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        },
        endContent = { Spacer(Modifier.size(48.dp)) },
    )
    }
}
