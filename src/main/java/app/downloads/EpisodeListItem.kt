/*
 * Adapts a list of downloaded episodes for lazy-list rendering. Given an index, it draws that
 * episode as a 100dp swipe-to-delete row.
 */
package app.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

internal class EpisodeListItem(
    private val episodes: List<DownloadItemEpisode>,
    private val onClickDownload: (DownloadItem) -> Unit,
    private val onSwipedToDelete: (String) -> Unit,
    private val onClickPlay: (Media) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Play is bound to this exact episode through EpisodeDownloadClickAction. The index must
        // lie within episodes, or the list lookup throws.
        swipeToDelete(
            item = episodes[index],
            itemHeight = 100.dp,
            onClickDownload = onClickDownload,
            onClickPlay = EpisodeDownloadClickAction(onClickPlay, episodes[index]),
            onSwipedToDelete = onSwipedToDelete
        )
    }
}
