/*
 * Works like LazyItemSlot: the content lambda is called directly, with nothing wrapped around it.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

//composable for lazy items
@Composable
fun LazyItemScope.LazyItemSlotAlt(
    content: @Composable () -> Unit
){
    content()
}
