/*
 * Shows the channel list overlay built from the current view state, taking the selected channel
 * index and the channel list from uiState. Dismissing it clears visibleState, and choosing a
 * channel animates the shared pager to that index.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
internal class ChannelListAnimatedContent(
    private val visibleState: MutableState<Boolean>,
    private val uiState: State<ProgramListViewState>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke() {
        ChannelList(
            selectedChannelId = uiState.value.selectedChannelIndex,
            channels = uiState.value.channels,
            onDismiss = { visibleState.value = false },
            onChannelSelectedWithIndex = PageChangeListener(scope, pagerState)
        )
    }
}
