/*
 * Draws a close icon button tinted with the palette's on-background colour; the caller's onDismiss
 * does the closing.
 */
package app.layout2

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ElevateLocals
import tv.app1001.android.R

/** A close icon button. */
@Composable
fun DismissButton(onDismiss: () -> Unit) {
    IconButton(onClick = onDismiss) {
        // With a null content description, accessibility services get no label for this icon.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            tint = ElevateLocals.colorPalette.current.colorOnBackground,
        )
    }
}
