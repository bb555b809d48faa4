/*
 * Adapts a page index callback into a launched coroutine, so a plain (Int) -> Unit caller can
 * start the suspending pager animation.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class PageChangeListener(
    private val scope: CoroutineScope,
    private val state: PagerState
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // Returns at once; the animation runs in scope and stops if scope is cancelled.
        scope.launch {
            ScrollToPageEffect(state, page)
        }
    }
}
