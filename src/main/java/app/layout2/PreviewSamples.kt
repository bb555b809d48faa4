/*
 * Holds a single preview slot whose composable emits nothing.
 */
package app.layout2

import androidx.compose.runtime.Composable

object PreviewSamples {
    val previewContent: @Composable () -> Unit
        get() {
            return {}
        }
}
