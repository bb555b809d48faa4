/*
 * Builds the My Content screen: MyContentView collects the view model's state, applies the page's
 * color overrides, shows a title bar with a dismiss button and passes the modules to a tabbed
 * pager. MyContentPager drives a tab row and a horizontal pager from one shared pager state, and
 * snaps back to a page whenever the modules change or a swipe ends. MyContentModule lays out one
 * module's assets as a grid, or a centered message when it has none.
 */
package mycontent

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R
import app.analytics.Analytics3
import androidx.compose.material.Scaffold as AppScaffold
import androidx.compose.foundation.ExperimentalFoundationApi
import app.carousel.AssetGridRows
import app.layout2.clickButton
import app.layout2.labelButton
import app.localization.stringResource
import app.theme.AppTheme
import app.theme.ElevateDimens
import app.theme.ElevateLocals
import app.tracking.trackEvent as TrackScreen

/**
 * Shows emptyMessage when the module has no items; otherwise all items go into one grid inside a
 * single lazy-column item, with showEmpty passed on as enableInteraction.
 */
@Composable
fun MyContentModule(
    module: MyContentModuleState,
    onAssetClick: (Asset) -> Unit,
    @StringRes emptyMessage: Int,
    showEmpty: Boolean
) {
    if (module.items.isEmpty()) {
        EmptyMessage(labelRes = emptyMessage)
    } else {
        val gap = ElevateDimens.sectionGap
        val template = module.template
        // Portrait and MovieRecommendations items get 3 columns for any width up to 904 dp and 5
        // above it, e.g. 720 dp gives 3 and 1000 dp gives 5; every other item type gets 2.
        val cols = when (template.itemType) {
            Container.ItemType.Portrait, Container.ItemType.MovieRecommendations ->
                if (LocalConfiguration.current.screenWidthDp in 0..599 ||
                    LocalConfiguration.current.screenWidthDp in 600..904) 3 else 5
            else -> 2
        }
        val cellHeight = ElevateDimens.aspectRatio(itemType = template.itemType)
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                AssetGridRows(items = module.items, headerContent = {}, columns = cols, aspectRatio = cellHeight, onClick = onAssetClick, enableInteraction = showEmpty)
            }
        }
    }
}

/**
 * Centers the given string resource over the whole available area, defaulting to the generic My
 * Content empty text.
 */
@Composable
internal fun EmptyMessage(@StringRes labelRes: Int = R.string.myContentEmptyText) {
    Box(Modifier.fillMaxSize()) {
        Text(
            text = stringResource(id = labelRes),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            color = ElevateLocals.colorPalette.current.colorOnBackground,
            fontSize = 18.sp
        )
    }
}

@Composable
fun MyContentView(
    viewModel: MyContentViewModel,
    onItemClick: (Asset) -> Unit,
    onSeeAll: (Int) -> Unit,
    onDismiss: () -> Unit,
    onSubscribeClick: () -> Unit
) {
    val myContentState = viewModel.uiState.collectAsState()
    // The page's colorsMap overrides the current palette, so each page can recolor the theme for
    // everything inside it.
    AppTheme(colors = ElevateLocals.colorPalette.current.withOverrides(myContentState.value.page.colorsMap)) {
        AppScaffold(
            topBar = { TitleContent(myContentState, onDismiss) }
        ) {
            PagerContent(viewModel, onItemClick, onSeeAll, onSubscribeClick, myContentState)
        }
    }
    // Reports the screen with the current page title and the fixed "myContent" label.
    TrackScreen(myContentState.value.page.title, "myContent")
    // Keyed on Unit, so the enter-page event is tracked once when the screen enters composition,
    // not on each recomposition; nothing is undone on dispose.
    DisposableEffect(Unit) {
        Analytics3.get().track(EnterPageTracker)
        onDispose { }
    }
}

@OptIn(ExperimentalPagerApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun MyContentPager(
    modules: List<MyContentModuleState>,
    onItemClick: (Asset) -> Unit,
    onSeeAll: (Int) -> Unit,
    onDismiss: () -> Unit,
    showEmpty: Boolean
) {
    val pagerState = rememberPagerState()
    // Mirrors whether a swipe is in progress, updated by the effect below whenever
    // isScrollInProgress changes.
    val scrollPaused = remember {
        mutableStateOf(false)
    }
    LaunchedEffect(pagerState.isScrollInProgress) {
        scrollPaused.value = pagerState.isScrollInProgress
    }
    // Restarts when the module list changes or scrolling starts or stops;
    // ScrollToCurrentPageEffect only scrolls while scrollPaused is false, so a running swipe is
    // never cut short.
    LaunchedEffect(modules, scrollPaused.value) {
        ScrollToCurrentPageEffect(modules, pagerState, scrollPaused)
    }
    val coroutineScope = rememberCoroutineScope()
    Column {
        // Selection and indicator read the same pagerState as the pager below, keeping tabs and
        // pages in step; the tab content also receives that state and the coroutine scope.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ElevateDimens.horizontalPadding() + 16.dp,
                    top = 0.dp,
                    end = ElevateDimens.horizontalPadding() + 16.dp
                ),
            backgroundColor = ElevateLocals.colorPalette.current.background,
            contentColor = ElevateLocals.colorPalette.current.colorOnBackground,
            indicator = { tabPositions -> PagerTabIndicator(pagerState, tabPositions) },
            tabs = { ModulePagerContent(modules, pagerState, coroutineScope)() }
        )
        // One page per module, each rendered by a ModulePage built from the modules and callbacks
        // and invoked with the page index.
        HorizontalPager(
            count = modules.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->
            with(ModulePage(modules, onItemClick, showEmpty, onDismiss)) { invoke(page) }
        }
    }
}

@Composable
private fun DismissButtonContent(onDismiss: () -> Unit) {
    clickButton(onClick = onDismiss)
}

/**
 * Reading myContentState.value here makes the title bar recompose when the page title changes.
 */
@Composable
private fun TitleContent(
    myContentState: State<MyContentState>,
    onDismiss: () -> Unit
) {
    labelButton(
        Modifier.statusBarsPadding(),
        labelContent = { DismissButtonContent(onDismiss) },
        text = myContentState.value.page.title
    )
}
