/*
 * Renders one page of the My Content pager. It picks the module at the page index and, going by
 * its tab title resource, shows a MyContentModule with a matching empty message or a generic item
 * list. Every click first tags the asset with the localized tab label via hashTagWith, then
 * forwards it to onAssetClick.
 */
package mycontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope
import app.analytics.hashTagWith
import app.localization.stringResource
import containers.ItemAspectRatio
import containers.showItems
import tv.accedo.elevate.domain.model.Asset
import tv.app1001.android.R

internal class ModulePage(
  private val modules: List<MyContentModuleState>,
  private val onAssetClick: (Asset) -> Unit,
  private val showEmpty: Boolean,
  private val onAction: () -> Unit
) {

  @ExperimentalFoundationApi
  @Composable
  operator fun PagerScope.invoke(page: Int) {
    // The page must be a valid index into modules, or the lookup throws.
    val module = modules[page]
    val label = stringResource(module.tabTitle)
    // For example, a module titled R.string.series gets R.string.noSavedSeries as its empty
    // message. Any other title falls through to showItems. There, showEmpty is reused as
    // isSubscribed, and paging is disabled with NoOpAction.
    when (module.tabTitle) {
      R.string.movies -> MyContentModule(
          module = module,
          onAssetClick = { label hashTagWith it; onAssetClick(it) },
          emptyMessage = R.string.noSavedMovies,
          showEmpty = showEmpty
      )
      R.string.series -> MyContentModule(
          module = module,
          onAssetClick = { label hashTagWith it; onAssetClick(it) },
          emptyMessage = R.string.noSavedSeries,
          showEmpty = showEmpty
      )
      R.string.tvShows -> MyContentModule(
          module = module,
          onAssetClick = { label hashTagWith it; onAssetClick(it) },
          emptyMessage = R.string.noSavedTvShows,
          showEmpty = showEmpty
      )
      else -> showItems(
          items = module.items,
          isLoading = module.isLoading,
          headerContent = MyContentComposables.placeholderContent,
          configurations = ItemAspectRatio(module.template),
          onClick = { label hashTagWith it; onAssetClick(it) },
          loadNextPage = NoOpAction,
          onSubscribeClick = onAction,
          isSubscribed = showEmpty
      )
    }
  }
}
