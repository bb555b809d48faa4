package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import java.time.Instant
import java.time.ZoneOffset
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
        // The day is taken in UTC, so a program starting 22:30 UTC belongs to that UTC day
        // whatever the device zone.
        val currentDate = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(program.startTime),
            ZoneOffset.UTC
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
