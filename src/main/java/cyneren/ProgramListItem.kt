/*
 * Adapts an item lambda to a lazy list's indexed item slot. For each index it either skips
 * recomposition or looks up the Program and forwards it with the stored c1_2 (PaddingValues) and
 * adjusted Compose change flags.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import tv.accedo.elevate.domain.model.Program
import androidx.compose.foundation.layout.PaddingValues as c1_2

class ProgramListItem(
    private val programs: List<Program>,
    private val itemContent: (LazyItemScope, Program, c1_2, Composer, Int) -> Unit,
    private val itemState: c1_2,
    private val parentChanged: Int
) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        programIndex: Int,
        composer: Composer,
        i: Int
    ) {
        // Compose change flags: skip when neither the scope nor the index changed.
        var dirty = i
        // The composer is asked only when the caller left these bits unset: a changed scope adds 4
        // and an unchanged one 2, while the index check below adds 32 or 16.
        if ((i and 0xe) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) 4 else 2) or i
        }
        if ((i and 0x70) == 0) {
            dirty = dirty or if (composer.changed(programIndex)) 32 else 16
        }
        // When both checks report unchanged and the composer may skip, the group ends without
        // reading programs.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside programs throws IndexOutOfBoundsException.
            val program = programs[programIndex]
            // The forwarded flags keep only the scope bits, set 0x40, and add bits of
            // parentChanged shifted right by 3.
            itemContent(
                lazyItemScope,
                program,
                itemState,
                composer,
                (((dirty and 0xe) or (dirty and 0x70)) and 0xe) or 0x40 or ((parentChanged shr 3) and 0x1c00)
            )
        }
    }
}
