/*
 * Exposes one shared composable lambda, content, whose body emits no UI.
 */
package app.contentdetail2

import androidx.compose.runtime.Composable

object MovieDetailComposables {

    val content: @Composable () -> Unit = {
    }
}
