/*
 * Draws the tab row above a show's detail pager. An Episodes tab is always present, and a second
 * tab appears only when the container tab is enabled and the first recommendations container has
 * items. The selected tab, the indicator position and the label colours all follow
 * pagerState.currentPage. Clicking a tab scrolls the pager from a scope that survives
 * recomposition.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.showdetail.tabs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R
import app.contentdetail.onBackground

@Composable
fun ShowDynamicTabRow(
    pagerState: PagerState,
    showContainerTab: Boolean,
    recommendationsContainers: List<Container>,
    modifier: Modifier = Modifier,
) {
    // An empty pager returns before the scope or any tab is created.
    if (pagerState.pageCount == 0) return
    // animateScrollToPage suspends, so click handlers need this remembered scope to launch it.
    val scope = rememberCoroutineScope()
    // The indicator is offset by the pager's own scroll state, so it slides between tabs while the
    // pages are swiped.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = ElevateTheme.colors.accent,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
            )
        },
        divider = tabRowDividerLambda,
        tabs = {
            Tab(
                selected = pagerState.currentPage == 0,
                onClick = { scope.launch { pagerState.animateScrollToPage(0) } },
                text = {
                    Text(
                        text = stringResource(R.string.episodes),
                        color =
                        if (pagerState.currentPage ==
                            0
                        ) {
                            // The label of the current page uses the full onBackground colour.
                            ElevateTheme.colors.onBackground
                        } else {
                            // Labels of other pages use the dimmed onBackground colour.
                            ElevateTheme.colors.onBackground.dimmed()
                        },
                        style = MaterialTheme.typography.body2,
                    )
                },
            )
            if (showContainerTab && recommendationsContainers.isNotEmpty() && recommendationsContainers.firstOrNull()
                    ?.items
                    ?.isNotEmpty() == true
            ) {
                // The second tab maps to page 1. For example, an empty container list, or a first
                // container whose items are null or empty, draws only the Episodes tab.
                Tab(
                    selected = 1 == pagerState.currentPage,
                    onClick = ShowTabRowScrollLauncher(scope, pagerState),
                    text = { ShowTabRowLabel(pagerState) },
                )
            }
        },
    )
}
