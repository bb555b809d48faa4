package app.contentdetail

import androidx.compose.ui.graphics.Color
import app.theme.ElevateMutableColors

/*
 * The palette's colours under the names that the detail screens and the guide read, as the app's
 * MaterialTheme maps them (AppTheme.ProvideTheme): the surface is the background, the text on it
 * colorOnBackground.
 */
val ElevateMutableColors.surface: Color get() = background
val ElevateMutableColors.onSurface: Color get() = colorOnBackground
val ElevateMutableColors.foreground: Color get() = colorOnBackground
val ElevateMutableColors.border: Color get() = colorOnBackground
val ElevateMutableColors.onBackground: Color get() = colorOnBackground
