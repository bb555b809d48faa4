/*
 * Adapts a content lambda to the lazy item signature. It skips when the composer allows it and
 * nothing changed. Otherwise it calls the content with change bits taken from a stored dirty mask.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

@Suppress("ComposableLambdaParameterNaming")
internal class LazyItemSlotOne(
    private val content: (Composer, Int) -> Unit,
    private val dirty: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skipping happens only when the changed flags masked with 0x51 equal exactly 16 and the
        // composer reports skipping. Any other pattern runs the content.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Forwards the content's change bits taken from the enclosing call's flags
            content(composer, dirty shr 6 and 0xe)
        }
    }
}
