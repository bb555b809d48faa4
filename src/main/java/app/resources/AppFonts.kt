package app.resources

import androidx.compose.ui.text.font.FontFamily

/**
 * The app's font families: the platform's sans-serif, and the platform's serif as the alternate
 * used when the app's language is Arabic.
 */
object AppFonts {
    val defaultFontFamily: FontFamily = FontFamily.SansSerif
    val alternateFontFamily: FontFamily = FontFamily.Serif
}
