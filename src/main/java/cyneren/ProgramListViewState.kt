package cyneren

import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * The guide: its channels, the programmes of the selected channel over the whole range of days,
 * the day picked and the day scrolled to, and the programme to scroll to (the live one, or the
 * first of a picked day).
 */
data class ProgramListViewState(
    val channels: List<Channel> = emptyList(),
    val programs: List<Program> = emptyList(),
    val isLoading: Boolean = true,
    val selectedDate: LocalDate = LocalDate.now(),
    val scrollingDate: LocalDate = LocalDate.now(),
    val selectedChannelIndex: Int = 0,
    val startingProgramIndex: Int? = null,
    val minDate: LocalDate = LocalDate.now(),
    val maxDate: LocalDate = LocalDate.now(),
) {
    companion object {
        val EMPTY = ProgramListViewState()
    }
}
