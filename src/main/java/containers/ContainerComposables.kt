/*
 * Renders content-module rows from a view-state flow, choosing a hero, carousel or grid layout by
 * the container template. showContainer collects the flow, drops rows that are errored or are
 * empty continue-watching rows, and hands the items, a header and a click handler to showItems.
 * showItems picks the layout and adds click analytics to hero and carousel taps. showPagedGrid
 * renders a grid that asks for the next page through onNextPage, using the state's offset.
 * showLiveIcon draws a fixed-size live_icon badge.
 */
package containers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.Analytics3 as Analytics
import app.analytics.hashTagWith
import app.carousel.AssetGridRows
import app.carousel.Carousel
import app.carousel.HeroCarousel
import app.carousel.PagedAssetGrid
import app.theme.ElevateDimens
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

@Composable
fun showContainer(
    viewStateFlow: StateFlow<ModuleViewState>,
    onClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onSeeAll: (Container) -> Unit,
    onSubscribeClick: () -> Unit,
    isSubscribed: Boolean,
) {
    // Lifecycle-aware collection stops updates while the lifecycle is below STARTED. Every read
    // below goes through this State, so recomposition follows new values.
    val viewState = viewStateFlow.collectAsStateWithLifecycle()

    // An empty continue-watching row is dropped only after loading ends, so its placeholders still
    // show during the first load. Rows of other item types stay even when empty and are collapsed
    // in showItems instead.
    val hideContinueWatching = viewState.value.template.itemType is Container.ItemType.ContinueWatching &&
        viewState.value.items.isEmpty() &&
        !viewState.value.isLoading
    if (hideContinueWatching) return

    // Errored rows are animated out rather than removed at once. The trailing spacer sits inside
    // this block, so it disappears with them.
    AnimatedVisibility(
        visible = !viewState.value.isError,
    ) {
        viewState.value.run {
            // Container rows get NoOpAction for paging, so calls to load the next page from these
            // rows do nothing. Page loading happens in showPagedGrid.
            showItems(
                items = items,
                isLoading = viewState.value.isLoading,
                headerContent = { ModuleViewContent(viewState, onSeeAll)() },
                configurations = ItemAspectRatio(viewState.value.container.template),
                onClick = remember(viewState, onItemPlay, onClick) {
                    // The handler is remembered against the view state and both callbacks, so it
                    // is rebuilt only when one of them changes, not on every recomposition.
                    AssetClickHandler(onItemPlay, onClick, viewState)
                },
                loadNextPage = NoOpAction,
                onSubscribeClick = onSubscribeClick,
                isSubscribed = isSubscribed,
            )
            Spacer(Modifier.height(ElevateDimens.chipSpacing).fillMaxWidth())
        }
    }
}

/**
 * Chooses one layout from configurations.containerType. A template that is none of Hero, Carousel
 * or Grid renders nothing.
 */
@Composable
fun showItems(
    items: List<Asset>,
    isLoading: Boolean = false,
    headerContent: @Composable () -> Unit,
    configurations: ItemAspectRatio,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    onSubscribeClick: () -> Unit,
    isSubscribed: Boolean,
) {
    val containerTemplate = configurations.containerType
    val isHero = containerTemplate is Container.Template.Hero
    val isCarousel = containerTemplate is Container.Template.Carousel

    if (isHero) {
        // the hero is as high as its ratio makes it for the full width, and its pages take all of that height
        Box(Modifier.fillMaxWidth().aspectRatio(configurations.getAspectRatio()), propagateMinConstraints = true) { HeroCarousel(
            items = items,
            isLoading = isLoading,
            onClick = remember(onClick) {
                { asset: Asset ->
                    onClick(asset)
                    // The caller's handler runs before the hero click event is tracked. Keying
                    // remember on onClick keeps this lambda stable across recompositions.
                    Analytics.get().track(HeroClickEvent(asset))
                }
            },
            onSubscribeClick = onSubscribeClick,
            isSubscribed = isSubscribed,
        ) }
    } else if (isCarousel) {
        // A row that finished loading with no items collapses, with a 0.1 ratio and a 0 dp item
        // height below, so it takes almost no space. While loading, placeholders keep the normal
        // size.
        val aspectRatio = if (items.isEmpty() && !isLoading) {
            0.1f
        } else {
            configurations.getAspectRatio()
        }
        val itemWidth = when {
            items.isEmpty() && !isLoading -> 0.dp
            else -> when (containerTemplate) {
                is Container.Template.Carousel -> {
                    // The value passed as the carousel height depends on the item type. Category,
                    // wide and show-recommendation rows use the card width; portrait and
                    // movie-recommendation rows use the card height.
                    when (containerTemplate.itemType) {
                        Container.ItemType.Category -> ElevateDimens.cardWidth()
                        Container.ItemType.ContinueWatching -> {
                            // Continue-watching cards are wider only for window widths from 1240 up to 1440 dp
                            val screenWidthDp = LocalConfiguration.current.screenWidthDp
                            when (screenWidthDp) {
                                in 0 until 600, in 600 until 905, in 905 until 1240 -> 123.dp
                                in 1240 until 1440 -> 246.dp
                                else -> 123.dp
                            }
                        }
                        Container.ItemType.Portrait -> ElevateDimens.cardHeight()
                        Container.ItemType.Wide -> ElevateDimens.cardWidth()
                        Container.ItemType.MovieRecommendations -> ElevateDimens.cardHeight()
                        Container.ItemType.ShowRecommendations -> ElevateDimens.cardWidth()
                    }
                }
                is Container.Template.Grid, is Container.Template.Hero -> androidx.compose.ui.unit.Dp.Infinity
            }
        }

        // isEnabled is true only for continue-watching rows, and isSelected carries the
        // subscription state. As with the hero, each click is tracked after the caller's handler
        // runs.
        Carousel(
            aspectRatio = aspectRatio,
            height = itemWidth,
            onClick = remember(onClick) {
                { asset: Asset ->
                    onClick(asset)
                    Analytics.get().track(CarouselClickEvent(asset))
                }
            },
            headerContent = headerContent,
            items = items,
            isLoading = isLoading,
            loadNextPage = loadNextPage,
            isEnabled = containerTemplate.itemType is Container.ItemType.ContinueWatching,
            isSelected = isSubscribed,
        )
    } else if (containerTemplate is Container.Template.Grid) {
        // Columns are derived from the width this box actually receives, not from the screen
        // width.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val availableWidth = maxWidth.value
            val minItemSize = when {
                // Wide and continue-watching cards need at least 182 dp per column; all other item
                // types need 112 dp.
                configurations.containerType.itemType is Container.ItemType.Wide ||
                    configurations.containerType.itemType is Container.ItemType.ContinueWatching -> 182
                else -> 112
            }
            // The count rounds down to whole columns, with at least one. For example, 400 dp / 112 = 3.57 gives
            // 3, and 400 / 182 = 2.2 gives 2; widths below the minimum give 1.
            val columns = (availableWidth / minItemSize).toInt().coerceAtLeast(1)
            // Placeholders stand in for items while loading, and interaction follows the
            // subscription state.
            AssetGridRows(
                headerContent = headerContent,
                items = items,
                showPlaceholders = isLoading,
                aspectRatio = configurations.getAspectRatio(),
                onClick = onClick,
                columns = columns,
                enableInteraction = isSubscribed,
            )
        }
    }
}

@Composable
fun showPagedGrid(
    paddingValues: PaddingValues,
    viewStateFlow: StateFlow<ModuleViewState>,
    onNextPage: (Container, Int) -> Unit,
    onClick: (Asset) -> Unit,
    showFooter: Boolean,
) {
    val viewState = viewStateFlow.collectAsStateWithLifecycle()
    // Because && binds tighter than ||, the grid shows whenever loading is in progress, even in an
    // error state. Otherwise it shows only when there is no error and at least one item.
    if (!viewState.value.isError &&
        viewState.value.items.isNotEmpty() ||
        viewState.value.isLoading
    ) {
        PagedAssetGrid(
            title = viewState.value.container.title,
            showPlaceholders = viewState.value.isLoading,
            items = viewState.value.items,
            gridTemplate = viewState.value.container.template as Container.Template.Grid,
            onClick = remember(viewState, onClick) {
                { asset: Asset ->
                    viewState.value.container.title hashTagWith asset
                    onClick(asset)
                }
            },
            loadNextPage = remember(viewState, onNextPage) {
                {
                    // Requests are skipped when no further page exists or one is already loading,
                    // so repeated end-of-list calls don't fetch the same offset twice. The
                    // container and offset come from the latest state.
                    if (viewState.value.hasMorePage && !viewState.value.isLoading) {
                        onNextPage(viewState.value.container, viewState.value.offset)
                    }
                }
            },
            contentPadding = paddingValues,
            enableInteraction = showFooter,
        )
    }
}

@Composable
fun showLiveIcon() {
    // Draws a fixed 36 by 26 dp badge on a translucent white rounded background. The null
    // contentDescription marks it as decorative for accessibility.
    Image(
        painter = painterResource(tv.app1001.android.R.drawable.live_icon),
        contentDescription = null,
        modifier = Modifier
            .width(36.dp)
            .height(26.dp)
            .background(Color(0x33FFFFFF), RoundedCornerShape(8.dp))
            .padding(5.dp),
    )
}
