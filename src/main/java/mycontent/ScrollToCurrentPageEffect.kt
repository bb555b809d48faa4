/*
 * Suspending helper that snaps the pager to a whole page unless the flag in label is set.
 */
package mycontent

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

internal suspend fun ScrollToCurrentPageEffect(
    isPaused: List<MyContentModuleState>,
    pagerState: PagerState,
    label: MutableState<Boolean>
) {
    // A non-empty isPaused list keeps the current page; an empty one resets the pager to page 0.
    if (!label.value) {
        pagerState.scrollToPage(
            if (isPaused.any()) pagerState.currentPage else 0
        )
    }
}
