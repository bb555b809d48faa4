/*
 * Shows search results in three rows. It collects the view model's filter state and one state per
 * row. Clicking a result tracks the click and starts loading the full asset, and onAssetClick is
 * called only once that asset arrives in the filter state. An error in the filter state opens the
 * unavailable dialog, and the dialog's own actions close it again.
 */
package app.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.update
import app.analytics.Analytics3
import app.carousel.SectionTitle
import app.layout2.showMessage
import app.localization.stringResource
import containers.ItemAspectRatio
import containers.showItems
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

/**
 * The search field and the three result rows (movies, series, TV shows). A click fetches the full
 * asset and opens it; one that can't be had shows the "unavailable" dialog.
 */
@Composable
fun SearchScreen(
    onAssetClick: (Asset) -> Unit,
    onDismiss: () -> Unit,
    viewModel: SearchViewModel = viewModel(factory = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory),
) {
    // Each collectAsState recomposes the screen whenever its flow emits a new value.
    val viewState = viewModel.filtersState.collectAsState()
    val movies = viewModel.moviesState.collectAsState()
    val series = viewModel.seriesState.collectAsState()
    val shows = viewModel.showState.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // true means no dialog is shown, so the screen starts with the dialog closed.
    val dialogClosed = remember { mutableStateOf(true) }

    // handed on once: cleared, so the return from its page does not open it again
    viewState.value.fullAsset?.let { asset -> LaunchedEffect(asset) { viewModel.filtersFlow.update { it.copy(fullAsset = null) }; onAssetClick(asset) } }
    // Keyed on isError, so the dialog opens each time isError turns true. isError turning false
    // does not close the dialog; only the dialog's actions do.
    LaunchedEffect(viewState.value.isError) { if (viewState.value.isError) dialogClosed.value = false }
    if (!dialogClosed.value) {
        AlertDialog(
            onDismissRequest = CloseSearchAction(viewModel, dialogClosed),
            text = ComposableLambdas.unavailableTextContent,
            buttons = { SearchScreenContent(viewModel, dialogClosed) },
        )
    }

    // The OpenAssetAction call does not open the page itself; the page opens only through the
    // fullAsset effect above.
    val open = OpenAssetAction(viewModel)
    val onClick = { asset: Asset ->
        Analytics3.get().track(SearchItemClickTracker(asset))
        open(asset)
    }
    // One paging action serves all three rows, and it is given every row's state.
    val loadNextPage = ApplySelectionsAction(viewModel, movies, shows, series)
    Column {
        Row { SearchBarContent(onDismiss, focusRequester, viewModel, viewState) }
        val rows = listOf(R.string.movies to movies.value, R.string.series to series.value, R.string.tvShows to shows.value)
        // The empty message needs a query at or above the threshold and all three rows empty with
        // none still loading. A query below the threshold shows the rows, which may be empty.
        if (!viewState.value.isQueryBelowThreshold && rows.all { (_, row) -> row.items.isEmpty() && !row.isLoading }) {
            showMessage()
        } else {
            LazyColumn {
                // Each row is a single LazyColumn item, and its title is shown only once it has
                // items.
                for ((title, row) in rows) item {
                    showItems(
                        items = row.items,
                        isLoading = row.isLoading,
                        headerContent = { if (row.items.isNotEmpty()) SectionTitle(stringResource(title)) },
                        configurations = ItemAspectRatio(Container.Template.Carousel(Container.ItemType.Portrait)),
                        onClick = onClick,
                        loadNextPage = loadNextPage,
                        onSubscribeClick = {},
                        isSubscribed = false,
                    )
                }
            }
        }
    }
}
