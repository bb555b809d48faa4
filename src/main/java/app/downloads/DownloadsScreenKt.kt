/*
 * Renders the downloads screen from the view model's state, switching between the full downloads
 * list and one show's episodes grouped by season. DownloadsScreen collects state and sends list
 * actions to view model methods, while opening the player goes to the caller's openPlayer. The
 * list and show views hold no state of their own. Filtering depends only on filteringShowDetailId:
 * a non-empty id switches to the show view and enables both the system back handler and the
 * top-bar back button, which both call clearFilteringShowDownloads. The show view also navigates
 * up by itself once its episode list is empty.
 */
package app.downloads

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di.hiltViewModel
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold as AppScaffold
import androidx.compose.ui.res.painterResource
import app.layout2.AppTopBar
import app.localization.stringResource
import app.theme.ElevateLocals.colorPalette as LocalColors
import app.theme.AppTheme.ProvideTheme
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.app1001.android.R

@Composable
fun DownloadsScreen(
    viewModel: DownloadsScreenViewModel = hiltViewModel(),
    openPlayer: (Media) -> Unit
) {
    // Collection follows the lifecycle, so state is only gathered while the screen is at least
    // started, and each new value recomposes everything below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The handler is enabled only while a show is filtered, so back in the unfiltered list falls
    // through to the normal back navigation.
    BackHandler(state.filteringShowDetailId.isNotEmpty()) {
        viewModel.clearFilteringShowDownloads()
    }

    ProvideTheme {
        AppScaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                AppTopBar(
                    centerContent = { Text(stringResource(R.string.downloads)) }, endContent = {},
                    startContent = {
                        // Back button is only shown while the list is filtered to a single show
                        if (state.filteringShowDetailId.isNotEmpty()) {
                            IconButton(onClick = viewModel::clearFilteringShowDownloads) { Icon(painterResource(R.drawable.ic_back), null) }
                        }
                    }
                )
            }
        ) {
            if (state.filteringShowDetailId.isEmpty()) {
                DownloadsList(
                    isLoading = state.isLoading,
                    downloads = state.downloads,
                    openShowDownloads = viewModel::setFilteringShowDownloads,
                    handleDownload = viewModel::handleDownload,
                    deleteDownload = viewModel::deleteDownload,
                    openPlayer = openPlayer
                )
            } else {
                // Looks up the download whose id equals the filter id and casts it to
                // DownloadItemShow; first throws when nothing matches and the cast throws for a
                // non-show item, so the filter id must name a show present in state.downloads.
                FilteringDownloadsShowScreen(
                    downloadShowItem = state.downloads.first { it.id == state.filteringShowDetailId } as DownloadItemShow,
                    navUp = viewModel::clearFilteringShowDownloads,
                    handleDownload = viewModel::handleDownload,
                    deleteDownload = viewModel::deleteDownload,
                    openPlayer = openPlayer
                )
            }
        }
    }
}

@Composable
fun DownloadsList(
    isLoading: Boolean,
    downloads: List<DownloadItem>,
    openShowDownloads: (String) -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit
) {

    // Loading is checked before emptiness, so an empty list still shows the spinner until
    // isLoading becomes false.
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }

    } else if (downloads.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = stringResource(R.string.downloadsEmptyPage),
                modifier = Modifier
                    .fillMaxSize(1f)
                    .padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
                    .align(Alignment.Center),
                color = LocalColors.current.colorOnBackground,
                fontSize = 24.sp,
                style = MaterialTheme.typography.h2
            )
        }

    } else {

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // Movie and episode clicks both go to openPlayer, while a show click hands a String to
            // openShowDownloads, which DownloadsScreen wires to setFilteringShowDownloads to enter
            // the filtered view.
            items(downloads) { download ->
                DownloadItemsContent(
                    item = download,
                    onDownloadClick = handleDownload,
                    onDeleteClick = deleteDownload,
                    onMovieClick = openPlayer,
                    onShowClick = openShowDownloads,
                    onEpisodeClick = openPlayer
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FilteringDownloadsShowScreen(
    downloadShowItem: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit
) {
    // groupBy keeps seasons in the order their first episode appears and keeps episode order
    // inside each season; for example, episodes from seasons 2, 1, 2 give season 2 with two
    // episodes first, then season 1 with one.
    val groupedItems = downloadShowItem.downloadedEpisodes.groupBy { it.seasonNumber }
    LazyColumn {
        groupedItems.forEach { (seasonNumber, episodes) ->
            stickyHeader { SeasonHeader(seasonNumber) }
            // EpisodeListItem returns a lambda that is invoked with the item scope and index, so
            // each row gets the whole season list together with its own position in it.
            items(episodes.size) { index ->
                EpisodeListItem(
                    episodes = episodes,
                    onClickDownload = handleDownload,
                    onSwipedToDelete = deleteDownload,
                    onClickPlay = openPlayer
                )(this, index)
            }
        }
    }

    // Leave the screen once the show has no downloaded episodes left
    LaunchedEffect(downloadShowItem) {
        // The effect is keyed on downloadShowItem, so this check runs again whenever a different
        // show item arrives; if that item has no episodes left, navUp returns to the full list.
        if (downloadShowItem.downloadedEpisodes.isEmpty()) {
            navUp()
        }
    }
}
