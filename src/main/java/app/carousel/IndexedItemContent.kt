package app.carousel

import androidx.compose.runtime.Composable
import z.a0_2

/**
 * Shows the item at an index with [itemContent].
 */
internal class IndexedItemContent(
    val itemContent: @Composable a0_2.(Any?) -> Unit,
    val items: List<Any?>
) : @Composable a0_2.(Int) -> Unit {
    /**
     * Null items still reach itemContent; an index outside items makes the lookup throw.
     */
    @Composable
    override fun invoke(scope: a0_2, index: Int) {
        items[index].let { itemContent(scope, it) }
    }
}
