/*
 * Handles a locale pick. If the picked code differs from the currently selected locale's code, it
 * stores that code and sets the confirmed flag to true. Picking the current locale changes
 * nothing.
 */
package app.feature.language

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.cms.LocaleData

private class LocaleChangeHandler(
    private val localeState: State<ProfileState>,
    private val codeState: MutableState<String>,
    private val confirmedState: MutableState<Boolean>,
) : (LocaleData) -> Unit {
    override fun invoke(selectedLocale: LocaleData) {
        if (selectedLocale.code != localeState.value.selectedLocale.code) {
            codeState.value = selectedLocale.code
            confirmedState.value = true
        }
    }
}
