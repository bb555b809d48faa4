package app.theme

import androidx.compose.material.ContentAlpha
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// A palette colour at a lower emphasis, for tracks, disabled or secondary text and button fills.

fun Color.withAlpha(alpha: Float = ProgressIndicatorDefaults.IndicatorBackgroundOpacity): Color = copy(alpha = alpha)

@Composable
fun mutedColor(color: Color): Color = color.copy(alpha = ContentAlpha.medium)

fun dimmed(color: Color): Color = color.copy(alpha = 0.7f)

fun containerColor(color: Color): Color = color.copy(alpha = 0.8f)
