/*
 * Holds two composable lambdas, and both of them draw nothing.
 */
package mycontent

import androidx.compose.runtime.Composable

internal object MyContentComposables {
    val placeholderContent: @Composable () -> Unit = {}
    val fallbackContent: @Composable () -> Unit = {}
}
