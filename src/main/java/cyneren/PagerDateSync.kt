/*
 * Selects the channel matching the pager's current page whenever that page changes, skipping pages
 * seen while the channel list is empty; it suspends until cancelled.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

internal suspend fun PagerDateSync(pagerState: PagerState, viewModel: ProgramListViewModel, uiState: State<ProgramListViewState>) {

    snapshotFlow {
        pagerState.currentPage
    }.collect { page ->
        if (uiState.value.channels.isNotEmpty()) viewModel.selectChannel(page)
    }

}
