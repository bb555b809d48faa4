/*
 * Wraps a no-argument composable as a lazy list item; invoke drops the LazyItemScope and simply
 * calls content.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentShift18(
  private val content: @Composable (() -> Unit),
  // Changed-flags captured from the enclosing composable
  private val flags: Int
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    content()
  }
}
