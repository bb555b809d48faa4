/*
 * Renders the view-all list from ViewAllViewModel's state inside a theme whose colors are
 * overridden by the page's color map, and drives paging. loadNextPage asks for more only when
 * items are held, hasMorePage is true and no load is running. With RECOMMENDATIONS it calls
 * fetchRecommendationsAssets again; with any other type it calls FetchAssetsFromQueryJob at the
 * held offset.
 */
package app.category

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.theme.ElevateLocals
import app.theme.AppTheme.ProvideTheme
import containers.showLiveIcon
import timber.log.Timber
import tv.accedo.elevate.domain.model.Asset
import kotlinx.coroutines.launch

@Composable
fun ViewAllScreen(
    analyzeElement: Boolean,
    viewModel: ViewAllViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    isParental: Boolean
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED; each new
    // state recomposes CategoryContent.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    ProvideTheme(
        colors = ElevateLocals.colorPalette.current.withOverrides(viewModel.page.colorsMap),
    ) {
        CategoryContent(
            topBarTitle = state.value.title,
            topBarIcon = {
                if (analyzeElement)
                    showLiveIcon()
            },
            dataState = state.value,
            showAssetTitles = false,
            loadNextPage = {
                if (state.value.items.orEmpty()
                        .isNotEmpty() && state.value.hasMorePage && !state.value.isLoading
                ) {
                    // Page size is read from the application configuration on every request, the
                    // same source the view model's first load uses.
                    val pageSize = viewModel.configRepository.getApplicationConfiguration().ovpPageSize
                    // The job runs in viewModelScope, so it is tied to the view model rather than
                    // to the composition.
                    viewModel.viewModelScope.launch {
                        // Recommendations are asked again from their own source; for a query, the
                        // next page to ask for is the offset the last page left in the state.
                        if (viewModel.viewAllType == "RECOMMENDATIONS") viewModel.fetchRecommendationsAssets()
                        else viewModel.FetchAssetsFromQueryJob(
                            page = state.value.offset,
                            pageSize = pageSize
                        )
                    }
                    // Logged as soon as the job is launched, not when the page arrives.
                    Timber.tag("loadMore").d("Loading more")

                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            isSubscribed=isParental
        )
    }
}
