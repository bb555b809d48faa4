/*
 * Builds the episode and recommendations area of a show detail screen: a tab row above a
 * horizontal pager, both sharing one PagerState. Page 0 holds the season dropdown and that
 * season's episodes. A second page, present only when tabs are shown and recommendation containers
 * exist, holds one asset grid per container. The pager is sent back to page 0 whenever the season
 * or the containers change, but only until the user first swipes. While loading, both parts get
 * placeholder modifiers and a placeholder screen is also composed.
 */
package app.showdetail.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder
import app.showdetail.tabs.EpisodeList
import app.showdetail.tabs.SeasonDropdown
import app.showdetail.tabs.ShowDynamicTabRow
import app.layout2.Placeholder as PlaceholderScreen
import app.contentdetail.surface
import app.theme.ElevateDimens
import app.showdetail.tabs.AssetGridRows
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.updateEpisodesShowTitle

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicView(
    show: Show,
    showTabs: Boolean,
    recommendationsContainers: List<Container>,
    selectedSeason: Season,
    isLoading: Boolean,
    showEpisodeThumbnails: Boolean,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onClickEpisodePlay: (Episode) -> Unit,
    onClickEpisodeDownload: (Episode) -> Unit,
    showRecommendations: Boolean
) {

    // Coming-soon shows render nothing, and because this return comes first, no pager state or
    // effects are set up for them.
    if (show.isComingSoonContent) {
        return
    }

    val pagerState = rememberPagerState()
    // Records whether the user has ever scrolled the pager in this composition; it is only ever
    // set to true, never back to false.
    var isScrollInProgress by remember { mutableStateOf(false) }
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            isScrollInProgress = true
        }
    }
    // Restarts when the season, the containers or the scroll flag change. For example, with no
    // swipe yet, picking season 2 while on page 1 jumps back to page 0. After any swipe the flag
    // is true, so the page stays where it is.
    LaunchedEffect(selectedSeason, recommendationsContainers, isScrollInProgress) {
        if (!isScrollInProgress) {
            pagerState.scrollToPage(0)
        }
    }
    Column {
        ShowDynamicTabRow(
            pagerState = pagerState,
            showContainerTab = showTabs,
            recommendationsContainers = recommendationsContainers,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 26.dp)
                .background(ElevateTheme.colors.surface)
                .padding(horizontal = ScreenHorizontalPadding)
                .placeholder(isLoading)
        )
        HorizontalContentPager(
            showTabs = showTabs,
            containers = recommendationsContainers,
            state = pagerState,
            isLoading = isLoading,
            show = show,
            selectedSeason = selectedSeason,
            showEpisodeThumbnails = showEpisodeThumbnails,
            onSeasonSelected = onSeasonSelected,
            onRecommendationsClick = onRecommendationsClick,
            onClickEpisodePlay = onClickEpisodePlay,
            onClickEpisodeDownload = onClickEpisodeDownload,
            showRecommendations = showRecommendations
        )
    }

    // Composed after the Column, in addition to the placeholder modifiers, for as long as
    // isLoading is true.
    if (isLoading) {
        PlaceholderScreen()
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun HorizontalContentPager(
    showTabs: Boolean,
    containers: List<Container>,
    state: PagerState,
    isLoading: Boolean,
    show: Show,
    selectedSeason: Season,
    showEpisodeThumbnails: Boolean,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onClickEpisodePlay: (Episode) -> Unit,
    onClickEpisodeDownload: (Episode) -> Unit,
    showRecommendations: Boolean,
    ) {
    // For example, showTabs set to true with an empty containers list gives one page, so the
    // recommendations page never exists.
    val pagerCount = if (containers.isNotEmpty() && showTabs) 2 else 1
    // Swiping needs at least one container with items. With tabs shown and containers that are all
    // empty, there are two pages but the user cannot swipe between them.
    val isEnablePager = containers.any { it.items.isNotEmpty() } && showTabs

    // Each page is at most as tall as the screen, measured in dp.
    HorizontalPager(
        count = pagerCount,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .placeholder(isLoading),
        state = state,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = isEnablePager
    ) { page ->
        val configuration = LocalConfiguration.current
        val modifier = Modifier
            .fillMaxWidth()
            .let {
                // Above 904 dp of width, every page gets its own vertical scroll state, remembered
                // per page; narrower pages do not scroll on their own.
                if (configuration.screenWidthDp > 904) { // wide screens
                    it.then(Modifier.verticalScroll(rememberScrollState()))
                } else {
                    it
                }
            }


        Column(modifier) {
            if (page == 0) {
                SeasonDropdown(
                    selectedSeason = selectedSeason,
                    seasons = show.seasons,
                    onSeasonSelected = onSeasonSelected
                )

                // Episodes are passed through updateEpisodesShowTitle with the show's title before
                // they are listed.
                val episodes = selectedSeason.episodes.updateEpisodesShowTitle(show.title)
                EpisodeList(
                    episodes = episodes,
                    isLoading = isLoading,
                    showDetails = showEpisodeThumbnails,
                    onClickEpisodePlay = onClickEpisodePlay,
                    onClickEpisodeDownload = onClickEpisodeDownload,
                    isPremium = show.isPremiumContent,
                    isWatched = showRecommendations
                )

            } else if (showTabs) {
                containers.forEach {
                    // Portrait and MovieRecommendations containers use three columns, and all
                    // other item types use two; the aspect ratio also follows the item type.
                    val columns =
                        if (it.template.itemType == Container.ItemType.Portrait ||
                            it.template.itemType == Container.ItemType.MovieRecommendations
                        ) 3 else 2

                    AssetGridRows(
                        isLoading,
                        it.items,
                        {},
                        columns = columns,
                        aspectRatio = ElevateDimens.aspectRatio(it.template.itemType),
                        onRecommendationsClick = onRecommendationsClick,
                        showRecommendations = showRecommendations
                    )
                }
            }

        }

    }
}
