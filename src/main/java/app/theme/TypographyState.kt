/*
 * Wraps a Typography in Compose mutable state so readers recompose when it is replaced.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.mutableStateOf

class TypographyState(
    typography: Typography = AppTypography.defaultTypography
) {
    val typography = mutableStateOf(typography)
}
