/*
 * Draws a back-arrow icon button tinted with the palette's on-background colour; the caller's
 * onClick does the navigating.
 */
package app.layout2

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ElevateLocals
import tv.app1001.android.R

/** A back arrow icon button. */
@Composable
fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // With a null content description, accessibility services get no label for this icon.
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = ElevateLocals.colorPalette.current.colorOnBackground,
        )
    }
}
