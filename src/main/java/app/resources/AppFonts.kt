package app.resources

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import tv.app1001.android.R

/**
 * The app's font families: the platform's sans-serif, and an alternate that also covers Arabic
 * script (res/font/app_alternate.ttf), used when the app's language is Arabic.
 */
object AppFonts {
    val defaultFontFamily: FontFamily = FontFamily.SansSerif
    val alternateFontFamily: FontFamily = FontFamily(Font(R.font.app_alternate))
}
