/*
 * Builds one typography per font family plus a default TypographyState, and provides a
 * TypographyState to content through ElevateLocals.typography.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.resources.AppFonts

object AppTypography {
val defaultTypography = Typography(AppFonts.defaultFontFamily)

val alternateTypography = Typography(AppFonts.alternateFontFamily)

val defaultTypographyState = TypographyState(defaultTypography)
}

@Composable
fun ProvideTypography(
    typography: TypographyState,
    content: @Composable () -> Unit,
) {
    val state = remember {TypographyState(typography = typography.typography.value)}
    state.typography.value = typography.typography.value
    // Content receives the caller's TypographyState object, so later changes to its typography
    // value are seen below.
    CompositionLocalProvider(ElevateLocals.typography provides typography, content = content)
}
