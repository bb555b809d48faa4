/*
 * Lets a caller pass the popup around as a no-argument composable value; every invoke emits
 * NotificationPopup with the same captured modifier, enabled state and click callback.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Re-runs [NotificationPopup] with the captured arguments */
class ActionBarContent(
  private val changedFlags: Int,
  private val defaultFlags: Int,
  private val modifier: Modifier,
  private val onClick: () -> Unit,
  private val enabled: Boolean
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    NotificationPopup(modifier, enabled, onClick)
  }
}
