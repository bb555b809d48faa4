/*
 * Defines the channel grid and the dialog that hosts it. The dialog wraps ChannelDialogContent,
 * which places ChannelList under a close button.
 */
package cyneren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material.Surface as AppSurface
import tv.accedo.elevate.domain.model.Channel

@Composable
public fun ChannelList(
    modifier: Modifier = Modifier,
    channels: List<Channel>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit,
) = LazyVerticalGrid(
    columns = GridCells.Fixed(
        AppDimens.columnCount,
    ),
    modifier = modifier,
    contentPadding = PaddingValues(16.dp),
) {
    // No keys are given, so items are identified by position, and ChannelLookup returns null, so
    // every cell shares one content type.
    items(count = channels.size, key = null, contentType = ChannelLookup(channels)) {
        ChannelItemContent(channels, selectedIndex, onItemClick).invoke(this, it)
    }
}

/**
 * Clicks outside do not dismiss, and the dialog is not held to the platform default width. It
 * closes through onDismissRequest, the close button or a channel pick.
 */
@Composable
public fun ChannelDialog(
    selectedIndex: Int,
    channels: List<Channel>,
    onDismiss: () -> Unit,
    onSelectedChannel: (Int) -> Unit,
) = Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),
) {
    AppSurface {
        ChannelDialogContent(
            selectedIndex = selectedIndex,
            channels = channels,
            onDismiss = onDismiss,
            onItemClick = onSelectedChannel,
        )()
    }
}
