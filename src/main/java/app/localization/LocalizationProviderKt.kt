/*
 * Makes a Localization visible to the composables in content: its strings become LocalDictionary,
 * which the string lookups read, and its domain direction is mapped onto Compose's layout
 * direction for everything laid out inside.
 */
package app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import tv.accedo.elevate.domain.model.Directionality as LayoutDirection
import tv.accedo.elevate.domain.model.Localization as Localization2

@Composable
fun ProvideLocalization(localization: Localization2, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalDictionary provides localization.strings,
        LocalLayoutDirection provides when (localization.layoutDirection) {
            LayoutDirection.LTR -> androidx.compose.ui.unit.LayoutDirection.Ltr
            LayoutDirection.RTL -> androidx.compose.ui.unit.LayoutDirection.Rtl
        },
        content = content,
    )
}
