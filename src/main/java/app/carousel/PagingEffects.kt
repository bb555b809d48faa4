/*
 * Paging helpers for lazy rows and grids, plus a themed heading. Each effect turns the layout into
 * a near-the-end flag, keeps only its changes and calls loadNextPage each time the flag switches
 * to true.
 */
package app.carousel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** Asks for the next page once the row shows its last [prefetchCount] items. */
@Composable
fun PrefetchEffect(listState: LazyListState, prefetchCount: Int, loadNextPage: () -> Unit) {
    // Keyed on the state, so a new state object restarts the watch.
    LaunchedEffect(listState) {
        snapshotFlow {
            val info = listState.layoutInfo
            // With 20 items and prefetchCount 5, a last visible index of 15 gives 15 >= 15, which
            // is true; a totalItemsCount of 0 always stays false.
            info.totalItemsCount > 0 &&
                (info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - prefetchCount
        }.distinctUntilChanged().filter { it }.collect { loadNextPage() }
    }
}

/** Asks for the next page once the grid shows its last [threshold] items. */
@Composable
fun GridPaginationHandler(gridState: LazyGridState, threshold: Int, loadNextPage: () -> Unit) {
    LaunchedEffect(gridState) {
        snapshotFlow {
            val info = gridState.layoutInfo
            // This is the same test as in PrefetchEffect. Because of distinctUntilChanged, the end
            // of the grid triggers one call each time it is reached, not one per scroll frame.
            info.totalItemsCount > 0 &&
                (info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - threshold
        }.distinctUntilChanged().filter { it }.collect { loadNextPage() }
    }
}

@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        color = ElevateLocals.colorPalette.current.colorOnBackground,
        style = MaterialTheme.typography.h6,
    )
}
