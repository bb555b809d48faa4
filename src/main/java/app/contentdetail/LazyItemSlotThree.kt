/*
 * Does the same skip-or-run adaptation as LazyItemSlotOne, but takes the content's change bits
 * from the dirty mask at a shift of 12.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class LazyItemSlotThree(
    private val content: (Composer, Int) -> Unit,
    private val dirty: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The mask keeps three bits, so a dirty value of 0x6000 yields 0x6.
            content(composer, dirty shr 12 and 0xe)
        }
    }
}
