/*
 * Supplies a tab row divider lambda drawn in a transparent color, leaving no visible line.
 */
package app.showdetail.tabs

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val tabRowDividerLambda = @Composable {
    TabRowDefaults.Divider(
        color = Color.Transparent
    )
}
