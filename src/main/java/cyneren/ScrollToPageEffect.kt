/*
 * Suspends while the pager animates to the given page, so it must be called from a coroutine.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun ScrollToPageEffect(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page = page)
}
