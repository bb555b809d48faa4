/*
 * Composition locals for the theme: reading colorPalette or localeCode without a provider throws,
 * while typography falls back to a new TypographyState.
 */
package app.theme

import androidx.compose.runtime.compositionLocalOf

object ElevateLocals {
    val colorPalette =
        compositionLocalOf<ElevateMutableColors> { error("No ElevateColorPalette provided") }
    val localeCode = compositionLocalOf<String> { error("ElevateLocal LocaleCode not present") }
    val typography = compositionLocalOf { TypographyState() }
}
