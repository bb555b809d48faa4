/*
 * A composable that forwards every argument unchanged, in the same order, to ContainerSections, so
 * this row adds no layout or state of its own.
 */
package app.contentdetail2

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

@Composable
fun ContainerRowContent(
    compact: Boolean,
    containers: List<Container>,
    showTitle: Boolean,
    showMore: Boolean,
    onContainerClick: (Container) -> Unit,
    onAssetClick: (Asset) -> Unit,
    highlighted: Boolean,
) {
    ContainerSections(
        compact, containers, showTitle, showMore, onContainerClick,
        onAssetClick, highlighted,
    )
}
