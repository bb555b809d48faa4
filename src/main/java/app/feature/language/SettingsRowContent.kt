/*
 * Composable wrapper that draws LanguageSelector with the label, click callback and modifier
 * captured when it was built.
 */
package app.feature.language

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("FunctionName")
private class SettingsRowContent(
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LanguageSelector(label, onClick, modifier)
    }
}
