/*
 * Shows program details for a channel and program over an explicit time window taken from
 * navigation arguments. It reads channelId, programId, start and end from the back stack entry. It
 * passes them to the page view model, with programId (or empty) as the category id, then renders
 * the details screen and records a tracking event.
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

class ProgramDetailsRoute(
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
    val routes = ProgramRoute.routes

    val channelId = navBackStackEntry?.arguments?.getString("channelId") ?: ""
    val programId: String? = navBackStackEntry?.arguments?.getString("programId")
    // A missing start argument reads as 0, and the catch turns any read error into 0 as well; end
    // below is handled the same way.
    val startTime: Long = try {
      navBackStackEntry?.arguments?.getLong("start") ?: 0
    } catch (e: Throwable) {
      0L
    }
    val endTime: Long = try {
      navBackStackEntry?.arguments?.getLong("end") ?: 0
    } catch (e: Throwable) {
      0L
    }
    val viewModel = PageViewModels.providePageViewModel(
      page = page,
      id = channelId,
      categoryId = programId ?: "",
      startTime = startTime,
      endTime = endTime,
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
