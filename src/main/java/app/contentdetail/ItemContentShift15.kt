/*
 * Turns a plain composable into a lazy item body; the LazyItemScope passed to invoke is unused and
 * content runs directly.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentShift15(
  private val content: @Composable (() -> Unit),
  // Changed-flags captured from the enclosing composable
  private val flags: Int
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    content()
  }
}
