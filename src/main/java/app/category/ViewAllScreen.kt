package app.category

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.theme.ElevateLocals
import app.theme.ProvideTheme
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
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The page's colorsMap overrides entries of the current palette for this screen only.
    ProvideTheme(
        colorPalette = ElevateLocals.colorPalette.current.withOverrides(viewModel.page.colorsMap),
    ) {
        CategoryContent(
            title = state.value.title,
            liveIcon = {
                if (analyzeElement)
                    showLiveIcon()
            },
            state = state.value,
            isSearchable = false,
            loadMore = {
                val itemsCount = state.value.items.orEmpty().size
                if (state.value.items.orEmpty()
                        .isNotEmpty() && state.value.hasMorePage && !state.value.isLoading
                ) {
                    // The page size is read from configuration on every load.
                    val pageSize = viewModel.configRepository.readConfiguration().ovpPageSize
                    viewModel.viewModelScope.launch {
                        // The count of items already loaded is passed as page, e.g. 40 loaded
                        // items request page 40.
                        app.category.FetchAssetsFromQueryJob(
                            page = itemsCount,
                            pageSize = pageSize
                        )
                    }
                    // Logged once the request is launched, before it completes.
                    Timber.tag("loadMore").d("Loading more")

                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            showLoadMore=isParental
        )
    }
}
