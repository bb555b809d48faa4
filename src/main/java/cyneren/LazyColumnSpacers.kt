/*
 * Adds ten items to a lazy list, each drawn by loadingListItemContent.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyListScope

internal object LazyColumnSpacers : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(count = 10, itemContent = PreviewComposables.loadingListItemContent)
    }
}
