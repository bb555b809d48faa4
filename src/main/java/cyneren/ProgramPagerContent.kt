/*
 * Builds the content lambda for each pager page from the shared channel view state. Only the page
 * that matches the selected channel shows the real program column, and only once loading is done
 * and programs exist; that page also starts syncing its scroll position. Every other page shows
 * ten placeholder rows that cannot be scrolled.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.ElevateDimens
import com.google.accompanist.pager.PagerScope
import tv.accedo.elevate.domain.model.Program

fun ProgramPagerContent(
    listState: LazyListState,
    channelState: State<ProgramListViewState>,
    onProgramClick: (Program) -> Unit
): @Composable PagerScope.(Int) -> Unit = { page ->
    val selectedIndex = channelState.value.selectedChannelIndex
    val viewState = channelState.value

    if (page == selectedIndex && viewState.programs.isNotEmpty() && !viewState.isLoading) {
        // Assumes selectedChannelIndex is a valid position in channels; an out-of-range index
        // throws here.
        ProgramColumn(
            channel = viewState.channels[viewState.selectedChannelIndex],
            programs = viewState.programs,
            onClick = { onProgramClick(it) },
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = ElevateDimens.horizontalPadding()),
            lazyListState = listState
        )

        // Keyed on the starting index, so a new value restarts collection, and leaving this branch
        // or page cancels it.
        LaunchedEffect(viewState.startingProgramIndex) {
            ProgramPageCollector(channelState, listState).collectPages()
        }
    } else {
        // Non-scrollable list of loading placeholders
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = ElevateDimens
                        .horizontalPadding()
                ),
            userScrollEnabled = false
        ) {
            // Ten rows is a fixed count, not tied to how many programs will load.
            items(10, itemContent = PreviewComposables.loadingListItemContent)
        }
    }
}
