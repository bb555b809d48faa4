/*
 * Lays out the program guide screen: a header with channel tabs, or a plain 70 dp bar while
 * loading, then a horizontal pager with one page per channel, and two overlays toggled by shared
 * MutableState flags. One PagerState is shared by the tabs, the pager and the channel list
 * overlay, so any of them can move the page. Page changes and list scrolling flow back to the view
 * model through snapshotFlow collectors. A date picked in the picker goes to the view model
 * directly.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@OptIn(ExperimentalPagerApi::class)
internal class ProgramListContent(
    private val visibleState: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val uiState: State<ProgramListViewState>,
    private val datePickerVisible: MutableState<Boolean>,
    private val programDetailsVisible: MutableState<Boolean>,
    private val onMediaClick: (Media) -> Unit,
    private val columnIndex: Int,
    private val onProgramClick: (Program) -> Unit,
    private val viewModel: ProgramListViewModel,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.statusBarsPadding()) {
            // A plain background box stands in for the header and tabs until loading ends.
            if (uiState.value.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(LocalAppColors.current.background)
                )
            } else {
                Column {
                    ProgramListHeader(
                        date = uiState.value.selectedDate,
                        onClickCalendar = { datePickerVisible.value = true },
                        onClickChannelPicker = { programDetailsVisible.value = true }
                    )
                    ChannelTabs(
                        pagerState = pagerState,
                        channels = uiState.value.channels,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ChannelTabsHeight),
                        onWatchClick = CurrentProgramSelector(uiState, onMediaClick)
                    )
                }
            }
            // A single LazyListState is passed to every page, so all channel pages report
            // scrolling through the same firstVisibleItemIndex.
            val listState = rememberLazyListState()
            // Whenever the key flips to true, the pager jumps back to the first channel without
            // animation; a change to false does nothing.
            LaunchedEffect(visibleState.value) {
                if (visibleState.value) {
                    pagerState.scrollToPage(0)
                }
            }
            HorizontalPager(
                count = uiState.value.channels.size,
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColors.current.background),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                ProgramPagerContent(listState, uiState, onProgramClick)(this, page)
            }
            // Runs for as long as this pagerState is kept. A page is sent only when it differs
            // from selectedChannelIndex: for example, page 2 is skipped while the state already
            // holds 2, so an index the view model already has is not sent again.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (page != uiState.value.selectedChannelIndex) {
                        viewModel.onChannelSelected(page)
                    }
                }
            }
            LaunchedEffect(listState) {
                // Every change of the shared first visible index is forwarded, including the value
                // emitted when collection starts.
                snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                    viewModel.onProgramListScrolled(index)
                }
            }
            // Shows the date picker while datePickerVisible is true; a picked date reaches the
            // view model and then the flag is cleared through onDismiss.
            androidx.compose.animation.AnimatedVisibility(
                visible = datePickerVisible.value,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
                exit = fadeOut() + shrinkVertically() + scaleOut()
            ) {
                DatePickerDialog(
                    selectedDate = uiState.value.selectedDate,
                    minDate = uiState.value.minDate,
                    maxDate = uiState.value.maxDate,
                    onDateSelected = { viewModel.onDateSelected(it) },
                    onDismiss = { datePickerVisible.value = false }
                )
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = programDetailsVisible.value,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
                exit = fadeOut() + shrinkVertically() + scaleOut()
            ) {
                // Shares programDetailsVisible so that dismissing the list hides this overlay. It
                // also shares pagerState, so picking a channel animates this pager, and the page
                // collector above then reports the change.
                ChannelListAnimatedContent(programDetailsVisible, uiState, scope, pagerState)()
            }
        }
    }
}
