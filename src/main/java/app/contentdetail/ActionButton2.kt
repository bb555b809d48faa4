/*
 * Holds a modifier, an enabled flag and a click callback, and when invoked inside composition
 * passes all three to NotificationPopupSurface.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ActionButton2(
    private val modifier: Modifier = Modifier,
    private val enabled: Boolean = true,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        NotificationPopupSurface(modifier, enabled, onClick)
    }
}
