/*
 * Wraps content as a lazy list item body: unless (p3 and 81) equals 16 while the composer skips,
 * it calls content with bits 28 to 30 of changed moved to bits 1 to 3.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ItemContentChanged27(
    private val content: Function2<Composer, Int, Unit>,
    private val changed: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer2 = p2
        if ((p3 and 81) != 16 || !composer2.skipping) {
            this.content.invoke(composer2, (this.changed shr 27) and 0xE)
        } else {
            composer2.skipToGroupEnd()
        }
    }
}
