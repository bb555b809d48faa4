/*
 * Draws the standard tab-row indicator, offset through the pager state so it slides between the
 * given tab positions as the current page and swipe position change.
 */
package mycontent

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun PagerTabIndicator(
    pagerState: PagerState,
    tabPositions: List<TabPosition>
) {
    TabRowDefaults.Indicator(Modifier.pagerTabIndicatorOffset(pagerState, tabPositions))
}
