/*
 * Renders grids of asset cards in two ways. AssetGridRows lays out an eager Column of Rows under a
 * caller-supplied header. PagedAssetGrid builds a LazyVerticalGrid with an optional full-width
 * title and passes its scroll state to GridPaginationHandler along with loadNextPage. Both show
 * placeholder cells instead of cards when showPlaceholders is set and items is empty. Both choose
 * Backdrop images when the card aspect ratio exceeds 1 and Poster otherwise, and both take their
 * gaps from ElevateDimens.
 */
package app.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import app.theme.ElevateDimens.ElevateFontScale
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * Composes every row and cell in one pass with no laziness, placing headerContent above the first
 * row.
 */
@Composable
fun AssetGridRows(
    showPlaceholders: Boolean = false,
    items: List<Asset>,
    headerContent: @Composable () -> Unit,
    columns: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showLabel: Boolean = true,
    enableInteraction: Boolean
) {
    // Ceiling division of items by columns: 10 items in 4 columns gives 2 full rows plus 1 partial
    // row, so 3. With placeholders and no items the count is 40 / columns, e.g. 10 rows for 4
    // columns. columns must be positive or the division throws.
    val rowCount = when {
        showPlaceholders && items.isEmpty() -> 40 / columns
        items.size % columns == 0 -> items.size / columns
        else -> items.size / columns + 1
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        headerContent()

        for (row in 0 until (rowCount)) {
            // Only the first row gets a top gap, which separates it from the header.
            if (row == 0) Spacer(Modifier.height(ElevateDimens.tinyGap).fillMaxWidth())

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ElevateDimens.defaultGap)
            ) {
                // Shared by placeholders and cards so both occupy the same cell shape.
                val cardModifier = Modifier.aspectRatio(aspectRatio).fillMaxWidth()

                for (column in 0 until (columns)) {
                    // Equal weights keep a short last row's cards as wide as those in full rows;
                    // cells past the end of items stay as empty Boxes.
                    Box(modifier = Modifier.weight(1f)) {
                        // Row-major index: row 2, column 1 with 4 columns is item 9.
                        val index = row * columns + column
                        when {
                            showPlaceholders && items.isEmpty() -> {
                                // Placeholders are capped at 40; with 3 columns, 13 rows give 39
                                // cells.
                                if (index < 40) AssetPlaceholder(cardModifier)
                            }
                            index < items.size -> AssetCard(
                                modifier = cardModifier,
                                asset = items[index],
                                imageType = if (aspectRatio > 1.0f) Image.Type.Backdrop else Image.Type.Poster,
                                onClick = onClick,
                                showTitle = showLabel,
                                hideBadge = enableInteraction
                            )
                        }
                    }

                    // Spacers go only between columns, so n columns get n-1 gaps.
                    if (column < columns - 1) {
                        Spacer(Modifier.width(ElevateDimens.gridSpacing()))
                    }
                }
            }

            // Rows are separated by itemSpacing, and the last row is followed by a tinyGap
            // instead.
            Spacer(
                Modifier
                    .height(if (row < rowCount - 1) ElevateDimens.itemSpacing() else ElevateDimens.tinyGap)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * The opt-in is required for animateItemPlacement on the cells.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagedAssetGrid(
    title: String = "",
    showPlaceholders: Boolean = false,
    items: List<Asset>,
    gridTemplate: Container.Template.Grid,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (Asset) -> Unit,
    threshold: Int = 1,
    loadNextPage: () -> Unit,
    showLabel: Boolean = true,
    enableInteraction: Boolean
) {
    val lazyGridState = rememberLazyGridState()

    val columns = when (gridTemplate.itemType) {
        is Container.ItemType.Wide -> {
            // Wide items get a column count from the screen width in dp, e.g. 700 gives 3; widths
            // of 1440 and above fall to the else branch and get 2.
            when (LocalConfiguration.current.screenWidthDp) {
                in 0..599 -> 2
                in 600..904 -> 3
                in 905..1239 -> 4
                in 1240..1439 -> 5
                else -> 2
            }
        }

        else -> ElevateDimens.columnCount()
    }

    val rowSpacing = ElevateDimens.defaultGap
    val contentSpacing = ElevateDimens.tinyGap

    // Cell aspect ratio comes from a font-scale helper, and whether it exceeds 1 decides the image
    // type below.
    val ratio = when (gridTemplate.itemType) {
        is Container.ItemType.Wide -> {
            ElevateFontScale.captionScale()
        }

        else -> {
            ElevateFontScale.bodyScale()
        }
    }

    // Start and end are resolved with LTR, so they map to left and right whatever the real layout
    // direction is. rowSpacing and contentSpacing are added on top of the caller's padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        state = lazyGridState,
        contentPadding = PaddingValues(
            start = contentPadding.calculateStartPadding(LayoutDirection.Ltr) + rowSpacing,
            top = contentPadding.calculateTopPadding() + contentSpacing,
            end = contentPadding.calculateEndPadding(LayoutDirection.Ltr) + rowSpacing,
            bottom = contentPadding.calculateBottomPadding() + contentSpacing
        ),
        verticalArrangement = Arrangement.spacedBy(ElevateDimens.itemSpacing()),
        horizontalArrangement = Arrangement.spacedBy(ElevateDimens.gridSpacing())
    ) {
        if (title.isNotEmpty()) {
            // Keyed by the title text and spanning maxLineSpan, so it fills a whole line above the
            // cards.
            item(key = title, span = { GridItemSpan(maxLineSpan) }) {
                SectionTitle(title, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(ElevateDimens.topPadding()).fillMaxWidth())
            }
        }

        if (showPlaceholders && items.isEmpty()) {
            // Twenty placeholders with PagingPlaceholderKey keys, each taking one column.
            items(
                20,
                key = { PagingPlaceholderKey(it) },
                span = { GridItemSpan(1) }
            ) {
                AssetPlaceholder(Modifier.animateItemPlacement().aspectRatio(ratio).fillMaxWidth())
            }
        } else {
            // No key is passed, so cards are keyed by position; contentType by runtime class lets
            // the grid reuse compositions between assets of the same class.
            items(
                items,
                contentType = { it::class }
            ) { asset ->
                AssetCard(
                    modifier = Modifier.animateItemPlacement().aspectRatio(ratio).fillMaxWidth(),
                    asset = asset,
                    imageType = if (ratio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                    onClick = onClick,
                    showTitle = showLabel,
                    hideBadge = enableInteraction
                )
            }

            if (showPlaceholders) {
                item(span = { GridItemSpan(maxLineSpan) }) {

                }
            }
        }
    }

    // Shares lazyGridState with the grid above and forwards threshold and loadNextPage to it.
    GridPaginationHandler(lazyGridState, threshold) { loadNextPage() }
}
