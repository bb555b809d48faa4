/*
 * Acts as a no-argument function that animates the pager to page 1 when called.
 */
package app.showdetail.tabs

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class ShowTabRowScrollLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) :
    () -> Unit {
    override fun invoke() {
        // The scroll suspends, so it runs in a launched coroutine and invoke returns before it
        // ends.
        scope.launch {
            pagerState.animateScrollToPage(1)
        }
    }
}
