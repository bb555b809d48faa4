/*
 * Lays out three caller-supplied row slots inside one padded, full-width, fixed-height box: one
 * pinned to the start edge, one centered across the whole width and one pinned to the end edge.
 * Box stacks its children, so a later row draws over an earlier one wherever they overlap.
 */
package app.layout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Instances are called like a composable function through invoke; each slot lambda runs in its own
 * Row, so it can use RowScope modifiers such as weight.
 */
internal class TriSlotContent(
    private val firstSlot: @Composable RowScope.() -> Unit,
    private val secondSlot: @Composable RowScope.() -> Unit,
    private val thirdSlot: @Composable RowScope.() -> Unit,
) {

    // Three rows stacked in one box: start-aligned, centered and end-aligned.
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth().padding(8.dp).height(TriSlotHeight),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.wrapContentWidth().align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                firstSlot()
            }
            // This row spans the full width, so its content is centered on the whole bar rather
            // than between the two side slots.
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                secondSlot()
            }
            // Drawn last, so end-aligned content sits on top of the centered row if they overlap.
            Row(
                modifier = Modifier.wrapContentWidth().align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                thirdSlot()
            }
        }
    }
}
