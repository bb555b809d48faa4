/*
 * Groups theme colors as android.graphics.Color values; only colorOnBackground and accent are kept
 * as readable properties.
 */
package app.theme

import android.graphics.Color

class ElevateColorScheme(
    val colorOnBackground: Color,
    background: Color,
    colorOnAccent: Color,
    alternativeBackground: Color,
    overlay: Color,
    val accent: Color,
    error: Color,
    errorVariant: Color,
    dialogBackground: Color,
    dialogBackgroundVariant: Color,
)
