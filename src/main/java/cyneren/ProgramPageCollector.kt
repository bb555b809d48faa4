/*
 * Scrolls a lazy list to the program index held in the view state whenever that index changes. A
 * snapshot getter turns state reads into a flow, nulls and negative values are dropped, and each
 * value that remains jumps the list to that item.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class ProgramPageCollector(
    private val state: State<ProgramListViewState>,
    private val listState: LazyListState
) {

    private class PageStateGetter(
        private val state: State<ProgramListViewState>
    ) : () -> Int? {
        override fun invoke(): Int? {
            return state.value.startingProgramIndex
        }
    }

    private class PageScrollEmitter(
        private val listState: LazyListState
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            listState.scrollToItem(value)
        }
    }

    /**
     * Suspends until the calling coroutine is cancelled; for example, index 3 scrolls to item 3,
     * while -1 is discarded.
     */
    suspend fun collectPages() {
        snapshotFlow(PageStateGetter(state))
            .filterNotNull()
            .collect(FilterCollector(PageScrollEmitter(listState)))
    }
}
