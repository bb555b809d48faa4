package cyneren

import androidx.room.g
import tv.accedo.elevate.domain.model.Program

internal class ProgramLogger(
    private val onProgramSelected: (Program) -> Unit,
) : (Program) -> Unit {
    override fun invoke(program: Program) {
        g.i("EPG", program)
        // Every program is passed on unchanged after the "EPG" call.
        onProgramSelected(program)
    }
}
