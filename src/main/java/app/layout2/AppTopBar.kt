package app.layout2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** Height of the top bar's content row. */
val TriSlotHeight = 56.dp

/**
 * A top bar with start, centre and end slots.
 */
@Composable
fun AppTopBar(
    startContent: @Composable RowScope.() -> Unit,
    centerContent: @Composable RowScope.() -> Unit,
    endContent: @Composable RowScope.() -> Unit,
) = TriSlotContent(startContent, centerContent, endContent)()
