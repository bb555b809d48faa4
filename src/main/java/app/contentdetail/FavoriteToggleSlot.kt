/*
 * Shows the cast route button only when both flags are false; otherwise nothing is drawn.
 */
package app.contentdetail

import app.cast.controls.CastRouteButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable fun FavoriteToggleSlot(firstFlag: Boolean, secondFlag: Boolean) {
    if (!firstFlag && !secondFlag) {
        CastRouteButton(Modifier)
    }
}
