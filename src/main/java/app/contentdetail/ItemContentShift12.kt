/*
 * Adapts a scope-free composable into a lazy list item body; invoke ignores the LazyItemScope and
 * just calls content.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentShift12(
  private val content: @Composable (() -> Unit),
  // Changed-flags captured from the enclosing composable
  private val flags: Int
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    content()
  }
}
