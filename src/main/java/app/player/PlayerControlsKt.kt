/*
 * Draws a video player's on-screen controls in Jetpack Compose. PlayerControls fills the available
 * area and places TopBar at the top and ControlBar at the bottom, handing each the caller's
 * callbacks. Every composable reads the same PlayerViewState and keeps no playback state of its
 * own. isLiveContent hides the previous/next buttons and time labels, swaps the loading indicator
 * for a full bar and shows the live badge. isTrailer hides autoplay and share, and all theme
 * colors come from ElevateLocals.current.
 */
package app.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cast.controls.CastRouteButton
import app.theme.ElevateLocals
import app.analytics.Analytics3 as Analytics
import app.player.GobackClickTracker as PlayerBackClicked

/**
 * Shows a labelled autoplay switch whose displayed value always comes from
 * playerState.isAutoPlayNext. Both input paths only report the requested new value through
 * autoPlayChanged, so nothing changes on screen until the caller updates the state.
 */
@Composable
fun AutoPlayRow(
    playerState: PlayerViewState,
    autoPlayChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Autoplay is not offered for live content or trailers
    if (playerState.isLiveContent || playerState.isTrailer) {
        // Returning here emits nothing, so the caller's modifier (alignment, padding) is never
        // applied and no space is reserved.
        return
    }

    // Tapping anywhere on the row sends the inverse of the current value. For example, with
    // isAutoPlayNext false, a tap calls autoPlayChanged(true).
    Row(
        modifier = modifier.clickable { autoPlayChanged(!playerState.isAutoPlayNext) },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = CenterVertically
    ) {
        Text(
            text = stringResource(tv.app1001.android.R.string.autoplay),
            modifier = Modifier,
            color = Color.LightGray,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // Paints a 38 by 24 dp pill behind the switch in the same colors as its track: primary
        // when on, inactive when off. The 34 dp switch is centered in it, leaving 2 dp on each
        // side.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(38.dp)
                .clip(RoundedCornerShape(50.dp))
                .background(
                    if (playerState.isAutoPlayNext) ElevateLocals.current.getPrimary() else ElevateLocals.current.getInactive(),
                    RoundedCornerShape(50.dp)
                )
        ) {
            // The switch calls autoPlayChanged directly with its new checked value, the same value
            // the row click would send.
            Switch(
                checked = playerState.isAutoPlayNext,
                onCheckedChange = autoPlayChanged,
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(34.dp)
                    .height(24.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = ElevateLocals.current.getSurface(),
                    checkedTrackColor = ElevateLocals.current.getPrimary(),
                    uncheckedThumbColor = ElevateLocals.current.getSurface(),
                    uncheckedTrackColor = ElevateLocals.current.getInactive()
                )
            )
        }
    }
}

/**
 * Stacks the loading indicator, time labels and a centered transport row, with AutoPlayRow
 * overlaid at the end of that row's Box. onSeek is called with the column's measured height in
 * pixels, not a playback position. onFullscreen is the callback given to AutoPlayRow, so it
 * receives the autoplay on/off value.
 */
@Composable
fun ControlBar(
    modifier: Modifier = Modifier,
    playerState: PlayerViewState,
    controlViewState: MediaControlViewState,
    playPauseIcon: Painter,
    onPlayPause: () -> Unit = {},
    onPrevious: () -> Unit = {},
    onNext: () -> Unit = {},
    onFullscreen: (Boolean) -> Unit = {},
    onSeek: (Int) -> Unit = {}
) {
    // The playback controls are always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(ElevateLocals.current.getSurface())
                .onSizeChanged { onSeek(it.height) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingIndicator(playerState)

            TimeLabels(
                playerState = playerState,
                progress = controlViewState.progress,
                duration = controlViewState.duration
            )

            // Children of this Box are placed independently, so the centered button row keeps its
            // position whatever width the end-aligned autoplay row takes.
            Box(modifier = Modifier.fillMaxWidth(1f).padding(bottom = 10.dp)) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(56.dp),
                    verticalAlignment = CenterVertically
                ) {
                    // For live content only play/pause remains. spacedBy adds gaps only between
                    // present children, so that single button sits centered.
                    if (playerState.isLiveContent.not()) {
                        IconButton(
                            onClick = onPrevious,
                            modifier = Modifier.size(28.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowLeft,
                                contentDescription = null
                            )
                        }

                    }
                    // The caller supplies the play/pause painter, so this bar never needs to know
                    // whether playback is running. The button is a 48 dp primary-filled circle.
                    IconButton(
                        onClick = onPlayPause,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(ElevateLocals.current.getPrimary(), CircleShape)
                    ) {
                        Icon(
                            painter = playPauseIcon,
                            contentDescription = null
                        )
                    }

                    if (playerState.isLiveContent.not()) {
                        IconButton(
                            onClick = onNext,
                            modifier = Modifier.size(28.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowRight,
                                contentDescription = null
                            )
                        }
                    }
                }

                // Passes the caller's onFullscreen callback on as autoPlayChanged. AutoPlayRow
                // hides itself for live content and trailers.
                AutoPlayRow(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 10.dp),
                    playerState = playerState,
                    autoPlayChanged = onFullscreen
                )
            }
        }
    }

}

/**
 * For live content, draws an accent-outlined rounded box holding a small dot icon and the live
 * label. Otherwise it emits nothing, leaving the back button alone in TopBar's row.
 */
@Composable
fun LiveBadge(
    playerState: PlayerViewState
) {
    if (playerState.isLiveContent) {
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .border(BorderStroke(1.dp, ElevateLocals.current.getAccent()), RoundedCornerShape(10.dp))
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = CenterVertically
            ) {
                // A 10 dp icon tinted green, drawn over a filled accent circle.
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .size(10.dp)
                        .background(ElevateLocals.current.getAccent(), CircleShape),
                    tint = Color.Green
                )
                Text(
                    text = stringResource(tv.app1001.android.R.string.live),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(color = Color.LightGray)
                )
            }
        }
    }
}

/**
 * Top-level overlay with 28 dp of top padding. Callbacks are renamed on the way down: onAutoPlay
 * becomes ControlBar's onFullscreen (the autoplay toggle), and onIndexChanged becomes onSeek, so
 * it receives the control bar's pixel height.
 */
@Composable
fun PlayerControls(
    playerState: PlayerViewState,
    playPauseIcon: Painter,
    controlViewState: MediaControlViewState,

    onBack: () -> Unit = {},
    onShare: () -> Unit = {},
    onSettings: () -> Unit = {},
    onPlayPause: () -> Unit = {},
    onPrevious: () -> Unit = {},
    onNext: () -> Unit = {},
    onAutoPlay: (Boolean) -> Unit = {},
    onIndexChanged: (Int) -> Unit = {}

) {

    Box(modifier = Modifier
        .fillMaxSize()
        .padding(top = 28.dp)) {

        // TopBar is a BoxScope extension, so it aligns its own pieces inside this Box. ControlBar
        // is declared after it, so it is drawn above TopBar wherever the two overlap.
        TopBar(
            playerState = playerState,
            onBack = onBack,
            onShare = onShare,
            onSettings = onSettings
        )

        ControlBar(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            playerState = playerState,
            controlViewState = controlViewState,
            playPauseIcon = playPauseIcon,
            onPlayPause = onPlayPause,
            onPrevious = onPrevious,
            onNext = onNext,
            onFullscreen = onAutoPlay,
            onSeek = onIndexChanged
        )
    }

}

/**
 * Shows the caller's preformatted progress and duration strings at opposite edges via
 * SpaceBetween. Nothing is shown for live content.
 */
@Composable
fun TimeLabels(
    playerState: PlayerViewState,
    progress: String,
    duration: String
) {
    if (playerState.isLiveContent) {
        return

    }

    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = progress,
            style = MaterialTheme.typography.caption,
            color = ElevateLocals.current.getColorOnBackground()
        )

        Text(
            text = duration,
            style = MaterialTheme.typography.caption,
            color = ElevateLocals.current.getColorOnBackground()
        )
    }
}

@Composable
fun LoadingIndicator(playerState: PlayerViewState) {
    // Live content shows a full, non-seekable bar; other content only reserves the space
    if (playerState.isLiveContent) {
        // The value is fixed at 1f and onValueChange discards input, so any drag snaps back to the
        // end. All four colors are primary, so the active and inactive track parts look the same.
        Slider(
            value = 1f,
            onValueChange = {},
            modifier = Modifier.padding(horizontal = 10.dp),
            colors = SliderDefaults.colors(
                thumbColor = ElevateLocals.current.getPrimary(),
                disabledThumbColor = ElevateLocals.current.getPrimary(),
                activeTrackColor = ElevateLocals.current.getPrimary(),
                inactiveTrackColor = ElevateLocals.current.getPrimary()
            )
        )
    } else {
        Spacer(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(18.dp)
        )
    }
}

/**
 * Places three sibling groups in the parent Box: back button and live badge at TopStart, the title
 * at TopCenter, and the action buttons at TopEnd. They are not one Row, so each aligns
 * independently.
 */
@Composable
fun BoxScope.TopBar(
    playerState: PlayerViewState,
    onBack: () -> Unit = {},
    onShare: () -> Unit = {},
    onSettings: () -> Unit = {}
) {

    // The value is recomputed whenever any of the three track lists changes by equality, because
    // they are remember keys. It is true if at least one list is non-empty. For example, empty
    // subtitle and audio lists plus one quality track give true.
    val hasTracks by remember(playerState.subtitleTracks, playerState.audioTracks, playerState.qualityTracks) {
        derivedStateOf {
            playerState.subtitleTracks.isNotEmpty() || playerState.audioTracks.isNotEmpty() || playerState.qualityTracks.isNotEmpty()
        }
    }

    // A null asset or title yields an empty string, so the Text is still composed but shows
    // nothing.
    val title = playerState.asset?.title ?: ""

    Row(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(horizontal = 16.dp),
        verticalAlignment = CenterVertically
    ) {

        // A 28 dp primary circle holding the back drawable, tinted with the on-background color.
        // Clicking it runs the back action and then records an analytics event.
        Image(
            painter = painterResource(tv.app1001.android.R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .background(ElevateLocals.current.getPrimary(), CircleShape)
                .clickable {
                    // onBack runs first. If it throws, the tracking call below is never reached.
                    onBack()
                    Analytics.getInstance().track(PlayerBackClicked)
                },
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(ElevateLocals.current.getColorOnBackground())
        )
        // Emits nothing for non-live content.
        LiveBadge(playerState)
    }

    Text(
        text = title,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 8.dp),
        color = ElevateLocals.current.getColorOnBackground()
    )

    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = 16.dp)
    ) {

        // The cast button is shown for every kind of content and always comes first in this row.
        CastRouteButton()

        // The settings button appears only when at least one subtitle, audio or quality track
        // exists.
        if (hasTracks) {
            IconButton(onClick = onSettings, modifier = Modifier.size(36.dp)) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = null
                )
            }
        }


        // Sharing is not offered for trailers.
        if (playerState.isTrailer.not()) {
            IconButton(onClick = onShare, modifier = Modifier.size(36.dp)) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = null
                )
            }
        }


    }
}
