/*
 * Renders a program guide: a strip of channel tabs tied to a pager, a header with the date and
 * picker buttons, and per-channel vertical lists of program cards. ProgramListScreen reads the
 * view model's UI state and hands it, with the pager state, to ProgramListContent. ProgramColumn
 * turns each Program into a ProgramCard through ProgramLazyColumn, and ProgramCard fills the slots
 * of ProgramCardLayout. The pager's current page is the shared selection: ChannelPager highlights
 * the tab at that index and moves the pager when another tab is tapped. Colors come from
 * ElevateLocals.colorPalette throughout, so they follow any theme applied above.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.hiltViewModel
import app.contentdetail.onSurface
import app.contentdetail.surface
import app.layout2.ProgressBar
import app.theme.AppTheme.ProvideTheme as AppTheme
import app.theme.ElevateLocals
import app.util2.selectImage
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import tv.app1001.android.R
import java.time.LocalDate

/**
 * Draws one tab per channel, with a width that depends on the screen and a background that shows
 * selection. Tapping the selected tab calls openPlayer, and tapping another tab animates the pager
 * to that index, so a channel's tab index must match its pager page. The indicator and divider are
 * empty, so the tinted background is the only selection cue.
 */
@Composable
fun ChannelPager(
    pagerState: PagerState,
    items: List<Channel>,
    modifier: Modifier = Modifier,
    openPlayer: () -> Unit
) {
    // With no pages there is nothing to select, so nothing is drawn.
    if (pagerState.pageCount == 0) {
        return
    }

    val scope = rememberCoroutineScope()

    // An empty channel list also draws nothing, although the coroutine scope above is still
    // remembered.
    if (items.isNotEmpty()) {
        val selectedIndex = pagerState.currentPage
        val backgroundColor = ElevateLocals.colorPalette.current.surface
        val contentColor = ElevateLocals.colorPalette.current.onSurface
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            edgePadding = 0.dp,
            indicator = { },
            divider = { },
        ) {
            items.forEachIndexed { index, channel ->
                val configuration = LocalConfiguration.current
                // Wider screens get wider tabs. A 1000dp screen falls in 905..1239 and gets 180dp,
                // while a 400dp screen gets 80dp. Widths of 1440dp and above fall to the else
                // branch and get 80dp again.
                val imageSize = when (configuration.screenWidthDp) {
                    in 0..599 -> 80
                    in 600..904 -> 80
                    in 905..1239 -> 180
                    in 1240..1439 -> 180
                    else -> 80
                }

                // This is compared against currentPage on each recomposition, so the highlight
                // follows swipes as well as taps.
                val isChannelSelected = index == pagerState.currentPage
                val tint = if (isChannelSelected) {
                    ElevateLocals.colorPalette.current.primary
                } else {
                    ElevateLocals.colorPalette.current.surface
                }
                Tab(
                    selected = isChannelSelected,
                    onClick = {
                        if (index == pagerState.currentPage) {
                            // currentPage is read again at click time instead of reusing
                            // isChannelSelected, so a tap is judged against the page the pager is
                            // on now.
                            openPlayer()
                        } else {
                            // animateScrollToPage suspends, so it runs in the scope remembered by
                            // this composable, which cancels it when the composable leaves
                            // composition.
                            scope.launch { pagerState.animateScrollToPage(index) }
                        }
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(imageSize.dp)
                        .background(tint, RectangleShape),
                    icon = { ChannelLogoContent(channel = channel) },
                    selectedContentColor = Color.Unspecified,
                    unselectedContentColor = Color.Unspecified,
                )
            }
        }
    }
}

/**
 * Top bar with a calendar button and the formatted date on the left and a channel-picker button on
 * the right. Both buttons only forward their click callbacks.
 */
@Composable
fun ProgramListHeader(
    date: LocalDate,
    onClickCalendar: () -> Unit,
    onClickChannelPicker: () -> Unit,
) {
    val dateFormat = DateFormatters.DATE_TIME_FORMAT

    AppTopBar(
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = onClickCalendar, modifier = Modifier.size(24.dp)) {
                CalendarIcon()
            }
            Text(
                text = date.format(dateFormat),
            )
        },
        actions = {
            IconButton(onClick = onClickChannelPicker, modifier = Modifier.size(24.dp)) {
                ChannelIcon()
            }
        },
    )
}

/**
 * Generic lazy list of programs that leaves card drawing to itemContent and only supplies each
 * item's padding.
 */
@Composable
fun ProgramLazyColumn(
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 0.dp,
    itemContent: @Composable LazyItemScope.(
        program: Program,
        padding: PaddingValues,
    ) -> Unit
) {
    // For 16dp, each item gets 16dp left and right and 8dp top and bottom. Two neighbouring items
    // are then 16dp apart, the same as the side margin.
    val halfPadding = padding / 2
    val contentPadding = PaddingValues(padding, halfPadding, padding, halfPadding)

    // The padding is applied to each item, not to the list itself
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
    ) {
        // Keying by program id keeps scroll position and item state with the program when the list
        // changes. LazyColumn requires these ids to be unique within the list.
        items(programs, key = { it.id }) { itemProgram ->
            itemContent(itemProgram, contentPadding)
        }
    }
}

/**
 * Lists one channel's programs as cards, formatting start and end times and picking a clean
 * backdrop and the channel logo. Each click passes the tapped Program to onClick. A null channel
 * gives every card an empty Image for its logo.
 */
@Composable
fun ProgramColumn(
    channel: Channel?,
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 16.dp,
    onClick: (Program) -> Unit
) {
    // Keyed on programs, so a new list from the caller replaces the ticking copy instead of being
    // hidden by it.
    var programsState by remember(programs) { mutableStateOf(programs) }
    ProgramLazyColumn(
        programs = programsState,
        modifier = modifier,
        lazyListState = lazyListState,
        padding = padding
    ) { program, paddingValues ->
        val timeFormat = DateFormatters.TIME_FORMAT
        // Progress outside 0..1 is drawn as zero. A value of 0.4 passes through, while 1.2 or -0.1
        // becomes 0.0. NaN also becomes 0.0 because it fails both range comparisons. category is
        // passed empty, so the description line shows no text.
        ProgramCard(
            modifier = Modifier
                .padding(paddingValues)
                .clickable {
                    onClick(program)
                },
            programTime = "${timeFormat.format(program.startTime)} - ${timeFormat.format(program.endTime)}",
            image = program.images.selectImage(type = Image.Type.BackdropClean),
            title = program.title,
            category = "",
            channelImage = channel?.images?.selectImage(type = Image.Type.Logo) ?: Image(),
            progress = if (program.watchedProgress in 0.0f..1.0f) {
                program.watchedProgress
            } else {
                0.0f
            },
        )
    }

    // Refreshes the elapsed time of every program once per second
    LaunchedEffect(programs) {
        // The effect restarts whenever programs changes, so the loop maps over the freshly reset
        // state. isActive ends the loop once the effect is cancelled.
        while (isActive) {
            programsState = programsState.map {
                // The elapsed time is measured against System.currentTimeMillis(). For a start
                // 90,000 ms earlier, elapsedTime becomes 90000, and a start still in the future
                // gives a negative value.
                val runtime = System.currentTimeMillis() - it.startTime
                it.copy(elapsedTime = runtime)
            }
            delay(1000)
        }
    }
}

/**
 * Entry point for a CMS page. It themes the screen with the page's color overrides and shows
 * ProgramListContent, which receives the view model, pager state and callbacks and draws the
 * content.
 */
@Composable
fun ProgramListScreen(
    page: Page,
    model: ProgramListViewModel = hiltViewModel(),
    onProgramClick: (Program) -> Unit,
    openPlayer: (Media) -> Unit
) {
    // visibleState below is the inverse of isLoading, so content is hidden while the view model
    // reports loading.
    val viewState by model.uiState.readState()
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    var isScrollInProgress by remember { mutableStateOf(false) }

    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) isScrollInProgress = true
    }

    // Both flags start false and are not changed in this function. They reach ProgramListContent
    // as the visibility of the date picker and the program details.
    var datePickerOpen by remember { mutableStateOf(false) }
    var programDetailsOpen by remember { mutableStateOf(false) }

    // The page's colorsMap is applied over the current palette, so every ElevateLocals lookup
    // inside, including those in the cards, sees the page's colors.
    AppTheme(colors = ElevateLocals.colorPalette.current.withOverrides(page.colorsMap)) {
        AppBackground {
            ProgramListContent(
                visibleState = !viewState.isLoading,
                pagerState = pagerState,
                datePickerVisible = datePickerOpen,
                programDetailsVisible = programDetailsOpen,
                uiState = viewState,
                onMediaClick = openPlayer,
                onProgramClick = onProgramClick,
                viewModel = model,
                coroutineScope = scope
            )
        }
    }
}

/**
 * Builds the card layout with every slot empty, so only its fixed spacing and two dividers are
 * drawn.
 */
@Composable
fun ProgramCardDefaults(modifier: Modifier = Modifier) {
    ProgramCardLayout(
        modifier = modifier,
        programTime = { },
        programImage = { },
        programTitle = { },
        programDescription = { },
        channelImage = { },
        progress = { },
    )
}

/**
 * Fixed card skeleton: the time on a top row, then the image, text and channel logo on a middle
 * row, then the progress slot and a closing divider. Callers supply only the slot contents, so the
 * sizes and spacing here apply to every card.
 */
@Composable
fun ProgramCardLayout(
    modifier: Modifier = Modifier,
    programTime: @Composable () -> Unit,
    programImage: @Composable () -> Unit,
    programTitle: @Composable () -> Unit,
    programDescription: @Composable () -> Unit,
    channelImage: @Composable () -> Unit,
    progress: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier,
        ) {
            programTime()
            Spacer(modifier = Modifier.width(12.dp))
            // fillMaxWidth inside the Row takes whatever width is left after the time text and the
            // 12dp gap, drawing a rule to the row's end.
            Divider(modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically))
        }
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
        ) {
            // A 52dp-high box with a 1.7777778 width-to-height ratio is about 92.4dp wide.
            Box(
                modifier = Modifier.height(52.dp).aspectRatio(1.7777778f),
            ) {
                programImage()
            }
            // The weight gives the text column all the width left after the image and the 32dp
            // logo. Long titles therefore ellipsize instead of pushing the logo off the card.
            Column(
                modifier = Modifier.weight(1f, fill = true).padding(horizontal = 12.dp),
            ) {
                programTitle()
                Spacer(modifier = Modifier.height(12.dp))
                programDescription()
            }
            // The logo box is aligned to the bottom edge of the middle row, not centered.
            Box(
                modifier = Modifier.size(32.dp).align(Alignment.Bottom),
            ) {
                channelImage()
            }
        }
        progress()
        Divider()
    }
}

/**
 * Binds plain values into ProgramCardLayout. The time is drawn as a 12sp caption, and the title
 * and category each get one ellipsized line. Both images fill their boxes, and only the program
 * image gets a placeholder.
 */
@Composable
fun ProgramCard(
    modifier: Modifier = Modifier,
    programTime: String,
    image: Image,
    title: String,
    category: String,
    channelImage: Image,
    progress: Float?
) {
    ProgramCardLayout(
        modifier = modifier,
        programTime = {
            Text(
                text = programTime,
                color = ElevateLocals.colorPalette.current.onSurface,
                fontSize = 12.sp,
                style = MaterialTheme.typography.caption,
            )
        },
        programImage = {
            ImageContent(
                image = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = ImagePlaceholder(painterResource(R.drawable.logo_placeholder)),
            )
        },
        programTitle = {
            Text(
                text = title,
                color = ElevateLocals.colorPalette.current.onSurface,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
        },
        programDescription = {
            Text(
                text = category,
                color = mediumEmphasis(ElevateLocals.colorPalette.current.onSurface),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
        },
        channelImage = {
            ImageContent(
                image = channelImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        },
        progress = {
            if (progress != null) {
                // A null progress removes both the bar and the 16dp spacer after it, so the
                // divider then follows the middle row directly.
                ProgressBar(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    color = ElevateLocals.colorPalette.current.primary,
                    trackColor = ElevateLocals.colorPalette.current.surface,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        },
    )
}
