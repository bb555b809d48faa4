/*
 * Builds the full-screen body of the channel dialog: a close button row above a channel grid that
 * takes the remaining height. Tapping a channel reports its index and then dismisses, through one
 * wrapper kept across recompositions.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.Channel

/**
 * A new instance is built each time ChannelDialog composes, so invoke reads these values directly.
 */
public class ChannelDialogContent(
    private val selectedIndex: Int,
    private val channels: List<Channel>,
    private val onDismiss: () -> Unit,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    internal operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize()) {
            // Close button row, aligned to the end
            Box(
                modifier = Modifier.fillMaxWidth().padding(30.dp).align(Alignment.End),
            ) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    content = ComposableSingletons.closeIcon,
                )
            }

            // weight(1f) gives the grid all height left after the close row.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // remember keys on both callbacks, so the wrapper is rebuilt only when either
                // lambda changes; the item callback runs before dismiss.
                ChannelList(
                    modifier = Modifier.fillMaxSize(),
                    channels = channels,
                    selectedIndex = selectedIndex,
                    onItemClick = remember(onItemClick, onDismiss) { ItemClickDismissAction(onDismiss, onItemClick) },
                )
            }
        }
    }
}
