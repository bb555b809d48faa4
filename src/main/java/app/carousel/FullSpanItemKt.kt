/*
 * Supplies lazy-grid item content: a circular progress spinner inside a full-width box padded by
 * 24 dp on every side.
 */
package app.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val FullSpanItemContent: @Composable LazyGridItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Center) overrides the box's TopStart default, so the spinner sits centred within
        // the padded area.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
