/*
 * Draws the label for the second pager tab, showing full contrast only while that page is current.
 */
package app.showdetail.tabs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import tv.app1001.android.R
import app.theme.ElevateLocals

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowTabRowLabel(pagerState: PagerState): Unit {
    Text(
        text = stringResource(R.string.moreLikeThis),
        style = MaterialTheme.typography.body2,
        color = if (pagerState.currentPage == 1) ElevateLocals.colorPalette.current.colorOnBackground
        else ElevateLocals.colorPalette.current.colorOnBackground.dimmed()
    )
}
