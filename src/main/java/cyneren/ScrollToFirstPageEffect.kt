@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

// Scrolls the pager back to the first page unless the visible state is set.
internal suspend fun scrollToFirstPageEffect(
    pagerState: PagerState,
    visibleState: MutableState<Boolean>,
) {
    // The state is checked once per call, so a later change does not trigger scrolling.
    if (!visibleState.value) pagerState.scrollToPage(0)
}
