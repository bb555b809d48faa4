/*
 * Composable wrapper that draws a clickButton wired to the click callback it was built with.
 */
package app.feature.language

import androidx.compose.runtime.Composable
import app.layout2.clickButton

@Suppress("FunctionName")
private class CallbackContent(private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        clickButton(onClick = onClick)
    }
}
