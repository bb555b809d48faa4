/*
 * Holds the modules, callbacks and empty flag, and passes them unchanged to MyContentPager, in the
 * same order, each time it is invoked.
 */
package mycontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import tv.accedo.elevate.domain.model.Asset

internal class MyContentModulesView(
  private val modules: List<MyContentModuleState>,
  private val onAssetClick: (Asset) -> Unit,
  private val onPageChanged: (Int) -> Unit,
  private val onRefresh: () -> Unit,
  private val showEmpty: Boolean
) {

  @ExperimentalFoundationApi
  @ExperimentalPagerApi
  @Composable operator fun invoke() {
    MyContentPager(modules, onAssetClick, onPageChanged, onRefresh, showEmpty)
  }
}
