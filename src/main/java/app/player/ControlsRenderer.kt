/*
 * Wraps SeekControls in a callable composable, converting each seek value with toLong before
 * calling onSeek.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ControlsRenderer(
  val modifier: Modifier,
  val state: PlayerViewState,
  val onSeek: (Long) -> Unit,
) {
  @Composable
  operator fun invoke() {
    SeekControls(modifier, { onSeek(it.toLong()) }, state)
  }
}
