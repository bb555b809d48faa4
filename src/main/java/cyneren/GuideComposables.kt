package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.layout2.CoverImage
import app.theme.ElevateDimens
import app.theme.ElevateLocals
import app.util2.selectImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/** The height of the channel tabs under the guide's header. */
val ChannelTabsHeight = 80.dp

object DateFormatters {
    val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM")
    val TIME_FORMAT = java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT)
}

internal object AppDimens {
    val columnCount: Int @Composable get() = ElevateDimens.columnCount()
}

@Composable
internal fun <T> StateFlow<T>.readState(): State<T> = collectAsState()

/** The guide's channel tabs: tapping the selected channel plays what is on now. */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ChannelTabs(pagerState: PagerState, channels: List<Channel>, modifier: Modifier, onWatchClick: () -> Unit) =
    ChannelPager(pagerState, channels, modifier, onWatchClick)

@Composable
internal fun ChannelLogoContent(channel: Channel) =
    CoverImage(channel.images.selectImage(Image.Type.Logo), channel.title, Modifier.fillMaxSize())

@Composable
internal fun CalendarIcon() = Icon(Icons.Default.DateRange, contentDescription = null)

@Composable
internal fun ChannelIcon() = Icon(Icons.Default.List, contentDescription = null)

@Composable
internal fun mediumEmphasis(color: Color) = app.theme.mutedColor(color)

@Composable
internal fun AppBackground(content: @Composable () -> Unit) =
    Box(Modifier.fillMaxSize().background(ElevateLocals.colorPalette.current.background)) { content() }

/** The top bar of the guide: the calendar and the date at its start, the channel picker at its end. */
@Composable
internal fun AppTopBar(modifier: Modifier, navigationIcon: @Composable RowScope.() -> Unit, actions: @Composable RowScope.() -> Unit) =
    app.layout2.AppTopBar(navigationIcon, {}, actions)

@Composable
internal fun ImageContent(image: Image, contentDescription: String?, modifier: Modifier, placeholder: Any? = null) =
    CoverImage(image, contentDescription, modifier)

internal fun ImagePlaceholder(painter: Any) = painter

/** The channel picker: a channel chosen scrolls the pager to it. */
@Composable
internal fun ChannelList(selectedChannelId: Int, channels: List<Channel>, onDismiss: () -> Unit, onChannelSelectedWithIndex: (Int) -> Unit) =
    ChannelDialog(selectedChannelId, channels, onDismiss, onChannelSelectedWithIndex)

/**
 * The guide's content for the screen's plain values: the pickers' visibility lives here, the
 * scrolling flag and the state come from the screen.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ProgramListContent(
    visibleState: Boolean,
    pagerState: PagerState,
    datePickerVisible: Boolean,
    programDetailsVisible: Boolean,
    uiState: ProgramListViewState,
    onMediaClick: (Media) -> Unit,
    onProgramClick: (Program) -> Unit,
    viewModel: ProgramListViewModel,
    coroutineScope: CoroutineScope,
) {
    val visible = remember { mutableStateOf(visibleState) }
    visible.value = visibleState
    val datePicker = remember { mutableStateOf(datePickerVisible) }
    val channelPicker = remember { mutableStateOf(programDetailsVisible) }
    val state = rememberUpdatedState(uiState)
    ProgramListContent(visible, pagerState, state, datePicker, channelPicker, onMediaClick, 0, onProgramClick, viewModel, coroutineScope)()
}

/** A local date-time as epoch milliseconds, in the device's zone. */
internal fun java.time.LocalDateTime.toEpochMillis() = atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
