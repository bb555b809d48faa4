/*
 * Reports the program airing now from the current list state as media, or does nothing when none
 * matches.
 */
package cyneren

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia

internal class CurrentProgramSelector(
    private val programState: State<ProgramListViewState>,
    private val onMediaSelected: (Media) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Start is inclusive, end is exclusive, and the first match wins.
        val program = programState.value.programs.find { now < it.endTime && it.startTime <= now }
        if (program != null) onMediaSelected(program.createMedia())
    }
}
