/*
 * Renders the containers screen from the view model's combined UI state, picking one of four
 * outputs: an error view with retry, an empty-content message, a paged grid when there is a single
 * grid container, or a pull-to-refresh list with one row per module. The state is collected with
 * collectAsStateWithLifecycle, so collection follows the lifecycle of the host. Pulling the list
 * calls startFetch(force = true), which resets and refetches every module, and the indicator shows
 * uiState.isRefreshing.
 */
package containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.localization.stringResource
import app.layout2.ErrorView
import app.layout2.showMessage as NoResultsMessage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContainersScreen(
    viewModel: ContainersViewModel,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onRetry: () -> Unit = {},
    onSeeAll: (Container) -> Unit,
    query: String = "",
    onSubscribeClick: () -> Unit,
    showHeader: Boolean
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Status bar insets become padding only when applyWindowInsets is set; otherwise zero padding
    // lets content start at the top edge.
    val contentPadding = if (uiState.applyWindowInsets) {
        WindowInsets.statusBars.asPaddingValues()
    } else {
        PaddingValues(0.dp)
    }
    // The error branch is checked before the empty and content branches. The default onRetry does
    // nothing, so the retry button has no effect unless the caller passes a handler.
    if (uiState.isError) {
        ErrorView(
            text = stringResource(R.string.error_no_backend),
            onRetry = onRetry
        )
    } else {
        // This is the fixed constructor list, not observed state. When it holds exactly one Grid
        // container, the state map has one entry, so values.first() is that container's state and
        // fetchFromContainer is handed over for loading further pages by offset.
        val containers = viewModel.containers

        // When there are no containers or no items, show a message
        if (uiState.isEmpty || containers.isEmpty()) {
            // An empty query gives the generic "no content" text; any non-empty query, such as a
            // search term, gives "no results found" instead.
            if (query.isEmpty()) {
                NoResultsMessage(stringResource(R.string.noContent))
            } else {
                NoResultsMessage(stringResource(R.string.noResultsFound))
            }
        } else if (containers.size == 1 && containers[0].template is Container.Template.Grid) {
            // When there is just one container of type Grid, show paged grid
            showPagedGrid(
                contentPadding,
                viewModel.moduleViewStateMap.values.first(),
                viewModel::fetchFromContainer,
                onItemClick,
                showHeader
            )
        } else {
            // Otherwise show every module in a pull-to-refresh list
            val isRefreshing = uiState.isRefreshing
            // The lambda runs when the user releases a pull, forcing a full refetch of all
            // modules.
            val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.startFetch(force = true) })
            // clipToBounds keeps the refresh indicator, which rests above the top edge, from
            // drawing outside the padded box.
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .clipToBounds()
                    .pullRefresh(pullRefreshState)
            ) {
                LazyColumn {
                    // Read once while the list content is built and passed unchanged to every row.
                    val isSubscribed = viewModel.userSession.isUserSubscribed()
                    // Rows follow the order of the constructor's containers list, because
                    // associateWith and mapValues both keep insertion order.
                    for ((_, moduleViewState) in viewModel.moduleViewStateMap) {
                        item {
                            // ContainerItemContent returns a function, which is called here with
                            // the item scope as `this`.
                            ContainerItemContent(
                                moduleViewState,
                                onItemClick,
                                onItemPlay,
                                onSeeAll,
                                onSubscribeClick,
                                isSubscribed
                            )(this)
                        }
                    }
                }
                // Declared after the list so it draws on top of the rows, centred at the top.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }

}
