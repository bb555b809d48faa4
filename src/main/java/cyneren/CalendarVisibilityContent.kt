/*
 * Shows a date picker bounded by the EPG start and end days and opened on the current scrolling
 * date. A picked date becomes the selected date, and the channels state moves its scrolling date
 * and starting program index to the program spanning that day's start. Dismissing clears the
 * visibility flag.
 */
package cyneren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import java.time.LocalDate

@Composable
internal fun AnimatedVisibilityScope.CalendarVisibilityContent(
    viewModel: ProgramListViewModel,
    visibleState: MutableState<Boolean>,
    uiState: State<ProgramListViewState>
) {

    val selectedDate = uiState.value.scrollingDate
    val minDate = viewModel.epgStartDay.toLocalDate()
    val maxDate = viewModel.epgEndDay.toLocalDate()

    val onDateSelected: (LocalDate) -> Unit = { date ->

        viewModel.selectedDate.update {
            date
        }

        val selectedDateTimeMillis = date.atStartOfDay().toEpochMillis()

        viewModel.channelsState.update {
            // Start time is inclusive and end time exclusive; when no program covers that instant,
            // the index stored is -1.
            val index = it.programs.indexOfFirst { property ->
                selectedDateTimeMillis >= property.startTime && selectedDateTimeMillis < property.endTime
            }
            it.copy(
                scrollingDate = date,
                startingProgramIndex = index
            )
        }

    }

    val onDismiss = remember(visibleState) {
        {
            visibleState.value = false
        }
    }
    DatePickerDialog(
        selectedDate,
        minDate,
        maxDate,
        onDateSelected,
        onDismiss
    )

}
