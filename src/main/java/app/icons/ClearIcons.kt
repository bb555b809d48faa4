/*
 * Builds a 24dp "Filled.Clear" vector icon once and keeps it in a top-level field, so later calls
 * return the same ImageVector without rebuilding its path. The JvmName sets the name of the JVM
 * class holding that field and function.
 */
@file:JvmName("c_2")

package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Cached icon, built on first use. */
@JvmField
var a: ImageVector? = null

/** @suppress */
fun a(): ImageVector {
    // A null field means the icon has not been built yet; otherwise the stored instance is
    // returned.
    val current = a
    if (current != null) return current
    val next = ImageVector.Builder(
        name = "Filled.Clear",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
    ).apply {
        // The path outlines two crossing bars of an X meeting at the centre 12,12, with each arm
        // ending 5 units from the edges of the 24-unit viewport.
        path(fill = SolidColor(Color.Black), pathFillType = DefaultFillType) {
            moveTo(19.0f, 6.41f)
            lineTo(17.59f, 5.0f)
            lineTo(12.0f, 10.59f)
            lineTo(6.41f, 5.0f)
            lineTo(5.0f, 6.41f)
            lineTo(10.59f, 12.0f)
            lineTo(5.0f, 17.59f)
            lineTo(6.41f, 19.0f)
            lineTo(12.0f, 13.41f)
            lineTo(17.59f, 19.0f)
            lineTo(19.0f, 17.59f)
            lineTo(13.41f, 12.0f)
            close()
        }
    }.build()
    // Storing the result before returning lets every later call take the early return above.
    a = next
    return next
}
