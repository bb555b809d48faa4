/*
 * Shows program details for one channel across the current local day. Each composition reads the
 * channelId argument (empty when absent), builds a midnight-to-midnight window, gets a page view
 * model for it with no category, renders the details screen and records a tracking event.
 */
package app.navigation.programdetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.feature.programdetails.ProgramDetailsScreen
import app.tracking.trackEvent
import app.viewmodel.entry.PageViewModels
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

class ChannelDayDetailsRoute(
  val page: Page,
  val onBack: () -> Unit,
  val onAssetClick: (Asset) -> Unit,
  val onMediaClick: (Media) -> Unit,
  val onPlay: () -> Unit,
  val onInfo: () -> Unit,
  val onRetry: () -> Unit,
  val isLive: Boolean,
  val isFavourite: Boolean,

) {
  @Composable
  operator fun invoke(navBackStackEntry: NavBackStackEntry) {
    val time = java.time.LocalDateTime.now()
    val channelId = navBackStackEntry?.arguments?.getString("channelId") ?: ""
    val viewModel = PageViewModels.providePageViewModel(
      page = page,
      id = channelId,
      categoryId = null,
      startTime = toEpochMillis(
        time.toLocalDate().atStartOfDay()
      ),
      endTime = toEpochMillis(
        time.toLocalDate().atStartOfDay().plusDays(1)

      ),
    )
    ProgramDetailsScreen(
      viewModel,
      onBack,
      onAssetClick,
      onMediaClick,
      onPlay,
      onInfo,
      onRetry, isLive, isFavourite
    )
    trackEvent("Program Details", "details")
  }
}

private fun toEpochMillis(time: java.time.LocalDateTime) = time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
