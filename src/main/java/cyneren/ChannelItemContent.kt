/*
 * Draws one cell of the channel grid. It looks up the channel by index and picks the accent or
 * background colour from the theme, depending on the selected index. It then shows the channel's
 * clean backdrop image inside a clickable box that reports the cell's index.
 */
package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.layout2.CoverImage as RemoteImage
import app.util2.selectImage
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import app.theme.ElevateLocals as AppLocals
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

// Grid cell for one channel; the selected channel is drawn on the accent colour.
public class ChannelItemContent(
    private val channels: List<Channel>,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    internal fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
    ) {
        // index must be within channels, and ChannelList only asks for 0 until channels.size.
        val item = channels[index]
        val colorPalette = AppLocals.colorPalette.current
        // For example, selectedIndex 2 paints only the third cell with the accent, and a value
        // outside the list highlights no cell.
        val channelColor = if (selectedIndex == index) {
            colorPalette.accent
        } else {
            colorPalette.background
        }

        Box(
            modifier = Modifier
                .background(channelColor)
                .clickable(onClick = remember(onItemClick, index) { IndexedClickAction(index, onItemClick) }),
        ) {
            RemoteImage(
                item.images.selectImage(Image.Type.BackdropClean),
                null,
                Modifier.fillMaxWidth(1.0f).padding(12.dp),
            )
        }
    }
}
