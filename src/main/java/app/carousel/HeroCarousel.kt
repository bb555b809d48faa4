/*
 * Renders a hero carousel that shows a shimmering placeholder box while loading or when there are
 * no items, and otherwise a horizontal pager of subscribe cards with a page indicator.
 * PagerWithIndicator owns the pager state; with wrapping on, it turns a small item list into a
 * very long virtual page range that starts in the middle, so users can swipe both ways. Each
 * virtual page index is mapped back to a real item index before the card lambda reads from items.
 */
package app.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import tv.accedo.elevate.domain.model.Asset

@Composable
fun HeroCarousel(
    items: List<Asset>,
    isLoading: Boolean,
    wrapEnabled: Boolean = true,
    onClick: (asset: Asset) -> Unit,
    onSubscribeClick: () -> Unit,
    isSubscribed: Boolean
) {
    val horizontalPadding = ElevateDimens.horizontalPadding()
    // An empty list takes the placeholder path too, so the pager below always gets at least one
    // item and items[index] has something to read.
    if (isLoading || items.isEmpty()) {
        Box(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxSize()
                .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer())
        )
    } else {
        PagerWithIndicator(
            pageCount = items.size,
            wrapEnabled = wrapEnabled,
            horizontalPadding = horizontalPadding,
            spacing = ElevateDimens.noGap,
            pageSpacing = 0.dp,
            indicator = { pagerState, initialPage ->
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = items.size,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp),
                    pageIndexMapping = RowIndexWrapper(initialPage, items, wrapEnabled = wrapEnabled)
                )
            }
        ) { index ->
            SubscribeAssetCard(
                modifier = Modifier.fillMaxSize(),
                asset = items[index],
                onClick = onClick,
                onSubscribeClick = onSubscribeClick,
                isSubscribed = isSubscribed
            )
        }
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
fun PagerWithIndicator(
    pageCount: Int,
    wrapEnabled: Boolean,
    horizontalPadding: Dp,
    spacing: Dp,
    pageSpacing: Dp,
    indicator: @Composable BoxScope.(PagerState, Int) -> Unit,
    content: @Composable (Int) -> Unit
) {
    // When wrapping, the pager gets a huge page count and starts in the middle
    val adjustedPageCount = if (wrapEnabled) Int.MAX_VALUE else pageCount
    // Starting at the midpoint leaves about a billion pages on each side, e.g. Int.MAX_VALUE / 2 =
    // 1073741823.
    val initialPage = if (wrapEnabled) Int.MAX_VALUE / 2 else 0

    // The lambda supplies the page count, and the initial page is only used when the state is
    // first remembered.
    val pagerState = rememberPagerState(initialPage = initialPage) { adjustedPageCount }

    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
    ) {
        HorizontalPager(
            modifier = Modifier.matchParentSize(),
            state = pagerState,
            contentPadding = PaddingValues(horizontal = spacing),
            pageSpacing = pageSpacing
        ) { index ->
            // Map the virtual page back to an item index when wrapping
            val adjustedIndex =
                wrapEnabled.takeIf { it }?.let {
                    // floorMod keeps negative offsets in range: with 3 items, page 1073741822
                    // gives offset -1 and floorMod(-1, 3) = 2, the last item. The zero check
                    // avoids dividing by zero and returns the raw offset.
                    val offset = index - initialPage
                    if (pageCount != 0) Math.floorMod(offset, pageCount) else offset
                } ?: index

            content(adjustedIndex)
        }

        // Called after the pager inside the Box, so the indicator draws on top of the pages and
        // can align itself through BoxScope.
        indicator(pagerState, initialPage)
    }
}
