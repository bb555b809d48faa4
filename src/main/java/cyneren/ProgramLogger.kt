/*
 * Logs each selected program at info level under the EPG tag, then forwards it unchanged.
 */
package cyneren

import android.util.Log
import tv.accedo.elevate.domain.model.Program

internal class ProgramLogger(
    private val onProgramSelected: (Program) -> Unit,
) : (Program) -> Unit {
    override fun invoke(program: Program) {
        Log.i("EPG", program.toString())
        onProgramSelected(program)
    }
}
