package app.layout2

import androidx.compose.runtime.Composable
import h0.o6
import h0.r6_2

object ButtonPreviews {
    val emptyPreview: @Composable () -> Unit
        get() {
            return {}
        }
    val defaultPreview: @Composable () -> Unit
        get() {
            return {}
        }
    /**
     * Forwards its r6_2 argument to o6.b. The other previews in this object emit nothing.
     */
    val statefulPreview: @Composable (r6_2) -> Unit
        get() {
            return { o6.b(it) }
        }
    val disabledPreview: @Composable () -> Unit
        get() {
            return {}
        }
}
