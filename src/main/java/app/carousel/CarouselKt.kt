/*
 * Draws horizontal carousels of assets under a header supplied by the caller. CarouselLayout
 * stacks the header above a fixed-height, full-width LazyRow and lets its content lambda build the
 * row's items. Carousel fills that lambda with five shimmering placeholders while loading, or
 * otherwise with one AssetCard per asset. The row and PrefetchEffect receive the same
 * LazyListState, so both work on one scroll state.
 */
package app.carousel

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * The row's height is fixed by height, not by its items, so each item must size itself against it.
 * Carousel does this with fillMaxHeight plus aspectRatio.
 */
@Composable
fun CarouselLayout(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    height: Dp = 190.dp,
    spacing: Dp = 0.dp,
    listState: LazyListState = rememberLazyListState(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    headerContent: @Composable () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    // The header's height adds to the total, so the whole column is taller than height.
    Column {
        headerContent()
        LazyRow(
            modifier = Modifier
                .height(height)
                .fillMaxWidth(),
            state = listState,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            flingBehavior = flingBehavior,
            content = content,
        )
    }
}

/**
 * aspectRatio is width over height. At the default 190 dp height, a ratio of 16/9 gives cards
 * about 338 dp wide, and 2/3 gives about 127 dp.
 */
@Composable
fun Carousel(
    headerContent: @Composable () -> Unit,
    items: List<Asset>,
    isLoading: Boolean = false,
    aspectRatio: Float,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(horizontal = ElevateDimens.smallGap),
    height: Dp = 190.dp,
    spacing: Dp = ElevateDimens.microGap,
    prefetchCount: Int = 1,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    isEnabled: Boolean = true,
    isSelected: Boolean,
) {
    // No flingBehavior is passed, so the row uses ScrollableDefaults.flingBehavior().
    CarouselLayout(
        contentPadding = contentPadding,
        height = height,
        spacing = spacing,
        listState = listState,
        headerContent = headerContent,
        content = {
            if (isLoading) {
                // Fixed number of shimmering placeholders while loading
                for (index in 0 until 5) {
                    // Keys 0 to 4 stay the same on every load, so the five placeholder slots keep
                    // stable identities.
                    item(key = PagingPlaceholderKey(index)) {
                        AssetPlaceholder(
                            modifier = Modifier
                                .fillMaxHeight()
                                .aspectRatio(aspectRatio)
                                .placeholder(
                                    visible = true,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ),
                        )
                    }
                }
            } else {
                // A ratio above 1, for example 1.78, picks backdrop images; a ratio of exactly 1,
                // or a narrower one such as 0.67, picks posters.
                items(items) { asset ->
                    val type =
                        if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster
                    AssetCard(
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(aspectRatio),
                        asset = asset,
                        imageType = type,
                        onClick = onClick,
                        showTitle = isEnabled,
                        hideBadge = isSelected,
                    )
                }
            }
        },
    )
    // This runs whether or not isLoading is true, and it reads the same listState that the row
    // scrolls.
    PrefetchEffect(
        listState = listState,
        prefetchCount = prefetchCount,
        loadNextPage = { loadNextPage() },
    )
}
