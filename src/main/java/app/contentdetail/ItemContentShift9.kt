/*
 * Adapts a plain composable for a lazy list item slot; invoke discards the LazyItemScope and calls
 * content directly.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentShift9(
  private val content: @Composable (() -> Unit),
  // Changed-flags captured from the enclosing composable
  private val flags: Int
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    content()
  }
}
