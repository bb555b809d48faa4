package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

internal suspend fun ProgramDateSync(
    listState: LazyListState,
    uiState: State<ProgramListViewState>,
    viewModel: ProgramListViewModel
) {

    // The first visible program decides the date; an index beyond the program list is ignored.
    snapshotFlow {
        listState.firstVisibleItemIndex
    }.collect { index ->

        val program = uiState.value.programs.getOrNull(index) ?: return@collect
        // The day is taken in the system zone, as the date ranges and the date selection are.
        val currentDate = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(program.startTime),
            ZoneId.systemDefault()
        ).toLocalDate()

        if (uiState.value.scrollingDate != currentDate) { //Update only if date has changed
            // Both the selected date and the scrolling date are set together so they stay in step.
            viewModel.selectedDate.update {
                currentDate
            }
            viewModel.channelsState.update { state ->
                state.copy(scrollingDate = currentDate)
            }
        }

    }

}
