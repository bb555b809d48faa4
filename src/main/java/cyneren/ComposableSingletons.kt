/*
 * Exposes the close icon content as one static field.
 */
package cyneren

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    @JvmField
    internal val closeIcon: @Composable () -> Unit = CloseIconContent
}
