/*
 * Renders one module's assets as grid rows without a background, and passes the index, progress,
 * selection and click handler straight through.
 */
package mycontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.carousel.AssetGridRows
import tv.accedo.elevate.domain.model.Asset

@Composable
internal fun LazyItemScope.ModuleRowItemContent(
    moduleState: MyContentModuleState,
    index: Int,
    progress: Float,
    onAssetClick: (Asset) -> Unit,
    selected: Boolean,
) {
    AssetGridRows(
        items = moduleState.items,
        assetRowContent = MyContentComposables.fallbackContent,
        index = index,
        progress = progress,
        onAssetClick = onAssetClick,
        isSetBackground = false,
        selected = selected
    )
}
