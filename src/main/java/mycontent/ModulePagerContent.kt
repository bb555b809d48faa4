/*
 * Emits one tab per module, in list order, so the tab at index i drives pager page i. A tab shows
 * as selected when its index equals the pager's current page.
 */
package mycontent

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import app.localization.stringResource
import app.theme.ElevateLocals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ModulePagerContent(
  private val modules: List<MyContentModuleState>,
  private val state: PagerState,
  private val scope: CoroutineScope
) {
  @Composable operator fun invoke() = modules.forEachIndexed { index, module ->
    Tab(
        selected = state.currentPage == index,
        onClick = { scope.launch { state.animateScrollToPage(index) } },
        text = {
          Text(
              text = stringResource(module.tabTitle),
              color = ElevateLocals.colorPalette.current.colorOnBackground,
              style = MaterialTheme.typography.body2,
          )
        },
    )
  }
}
