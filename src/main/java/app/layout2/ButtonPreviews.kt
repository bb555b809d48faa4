package app.layout2

import androidx.compose.runtime.Composable
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData as r6_2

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
     * Shows its snackbar data in a Snackbar. The other previews in this object emit nothing.
     */
    val statefulPreview: @Composable (r6_2) -> Unit
        get() {
            return { Snackbar(it) }
        }
    val disabledPreview: @Composable () -> Unit
        get() {
            return {}
        }
}
