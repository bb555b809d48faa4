/*
 * Sends the locale code held in the state to the select callback, reading it when invoked.
 */
package app.feature.language

import androidx.compose.runtime.MutableState

private class LocaleConfirmAction(
    private val onSelect: (String) -> Unit,
    private val codeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSelect(codeState.value)
    }
}
