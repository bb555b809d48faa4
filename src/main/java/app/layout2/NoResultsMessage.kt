/*
 * Shows one line of text centered in all available space, using the theme's on-accent color at a
 * fixed font size. The text defaults to the no-results string resource, so callers can omit it or
 * pass any other message.
 */
package app.layout2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

@Composable
fun showMessage(message: String = stringResource(R.string.noResultsFound)) {
    val colors = ElevateLocals.colorPalette.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column {
            Text(
                text = message,
                color = colors.colorOnAccent,
                fontSize = 15.sp
            )
        }
    }
}
