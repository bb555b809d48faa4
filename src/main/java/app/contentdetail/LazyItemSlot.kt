/*
 * Runs the given content inside a lazy list item scope without adding any layout or modifiers.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

//composable for lazy items
@Composable
fun LazyItemScope.LazyItemSlot(
    content: @Composable () -> Unit
){
    content()
}
