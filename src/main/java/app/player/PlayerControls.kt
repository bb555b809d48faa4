/*
 * Draws the player's overlay controls from a PlayerViewState: an ad bar with play/pause, mute, a
 * progress slider, the remaining time and an ad counter; a skip-intro button that seeks; and a
 * next-episode countdown badge. SeekControls stacks ControlButtonOverlay and PlaybackTimeLabels in
 * one full-size Box and shows them only while no ad is playing. Both overlays use
 * AnimatedControlsContainer, so they slide and fade in from the right and rise by 84dp while the
 * media controls are visible. Each composable reads state and passes clicks to caller lambdas;
 * none of them writes to PlayerViewState.
 */
package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.layout2.OutlinedContentButton
import tv.app1001.android.R

/**
 * Renders only while showAdsControls is true. adProgress is divided by 1000 before it is compared
 * with adDuration, so the two are treated as units a factor of 1000 apart.
 */
@Composable
fun PlayerAdsControls(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    toggleAdsPlayPause: () -> Unit,
    toggleAdsMuteUnMute: () -> Unit
) {
    if (playerViewState.showAdsControls) {
        // The plural label is used only when totalAds is above 1, so a value of 0 or 1 gets the
        // singular.
        val adsText = if (playerViewState.totalAds > 1) {
            stringResource(R.string.Ads)
        } else {
            stringResource(R.string.ad)
        }
        val adProgress = playerViewState.adProgress
        var sliderPosition by remember {
            mutableStateOf(0f)
        }
        // Remaining ad time, recomputed whenever the progress changes
        val seconds by remember(adProgress) {
            // Remaining time is adDuration minus the scaled progress. For example, adDuration 30
            // and adProgress 25000 give 5, shown as "00 : 05"; 12 gives "00 : 12". The minutes
            // part is always the fixed "00". The value is keyed only on adProgress, so a change to
            // adDuration alone does not recompute it.
            val sec: Int = (playerViewState.adDuration - (adProgress / 1000)).toInt()
            val secStr = if (sec < 10) "0" else ""
            mutableStateOf("00 : $secStr$sec")
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weighted Spacer takes any free height in the Column, which places the control
            // row below it.
            Spacer(modifier = Modifier.weight(1f))
            // The caller's modifier goes on this Row, not on the outer Column.
            Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = { toggleAdsPlayPause() },
                    modifier = Modifier.height(50.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Blue)
                ) {
                    // The icon reflects the current state: it shows pause while adPlaying and play
                    // otherwise. The click only calls toggleAdsPlayPause.
                    Image(
                        painter = if (playerViewState.adPlaying) {
                            painterResource(R.drawable.ic_pause)
                        } else {
                            painterResource(R.drawable.ic_play)
                        },
                        contentDescription = null
                    )
                }
                Button(
                    onClick = { toggleAdsMuteUnMute() },
                    modifier = Modifier.height(50.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Blue)
                ) {
                    // Shows the muted icon while adMute is true. Toggling is left to
                    // toggleAdsMuteUnMute.
                    Image(
                        painter = if (playerViewState.adMute) {
                            painterResource(R.drawable.ic_vol_mute)
                        } else {
                            painterResource(R.drawable.ic_vol_unmute)
                        },
                        contentDescription = null
                    )
                }
                // The thumb is positioned from adProgress on a continuous range of 0 to
                // adDuration. Because the value comes from adProgress, it moves only as progress
                // updates arrive.
                Slider(
                    value = (adProgress / 1000).toFloat(),
                    onValueChange = { sliderPosition = it },
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                    valueRange = 0f..playerViewState.adDuration.toFloat(),
                    steps = 0,
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colors.primary,
                        activeTrackColor = MaterialTheme.colors.primary,
                        inactiveTrackColor = MaterialTheme.colors.onSurface
                    )
                )
                Text(
                    text = seconds,
                    modifier = Modifier.padding(8.dp),
                    color = MaterialTheme.colors.onSurface
                )
                // Reads, for example, "2 / 3 Ads", with the word taken from adsText above.
                Text(
                    text = "${playerViewState.currentAdPosition} / ${playerViewState.totalAds} $adsText",
                    modifier = Modifier.padding(8.dp),
                    color = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Hosts the skip-intro button and the next-episode countdown. Both are removed entirely while
 * adPlaying is true.
 */
@Composable
fun SeekControls(
    modifier: Modifier = Modifier,
    seekVideoTo: (Int) -> Unit,
    playerViewState: PlayerViewState
) {
    if (!playerViewState.adPlaying) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The click chooses a target. A title with exactly one episode uses skipIntroTime, or
            // 0. Any other case, including a null currentTitle, uses currentTitle.skip, then
            // skipIntroTime, then 0. The player seeks to that target if it has not been reached
            // yet, otherwise to duration. For example, with a target of 90, position 30 seeks to
            // 90 and position 120 seeks to the end.
            ControlButtonOverlay(
                playerViewState = playerViewState,
                modifier = modifier,
                onClick = {
                    val seekTo =
                        if (playerViewState.currentTitle?.episodes?.size == 1) {
                            playerViewState.skipIntroTime?.toInt() ?: 0
                        } else {
                            playerViewState.currentTitle?.skip
                                ?: playerViewState.skipIntroTime?.toInt()
                                ?: 0
                        }
                    seekVideoTo.invoke(
                        if (playerViewState.currentPosition < seekTo) seekTo else playerViewState.duration
                    )
                }
            )
            // Receives the same modifier as the button, so both overlays share their alignment
            // inside the Box.
            PlaybackTimeLabels(
                playerViewState = playerViewState,
                modifier = modifier
            )
        }
    }
}

/**
 * Shows the seconds left before the next episode. It is visible only when
 * nextEpisodeCounterVisibility is true and the ad controls are hidden.
 */
@Composable
fun PlaybackTimeLabels(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier
) {
    // Animates between 0dp and 84dp so the badge clears the media controls while they are visible.
    val paddingBottom: Dp by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) {
            84.dp
        } else {
            0.dp
        }, label = ""
    )
    // Padding of 20dp is applied on all sides before the animated bottom padding, so the bottom
    // inset reaches 104dp while the media controls show.
    AnimatedControlsContainer(
        isVisible = playerViewState.nextEpisodeCounterVisibility && !playerViewState.showAdsControls,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = paddingBottom)
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(10.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.next_episode_in),
                    modifier = Modifier,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
                // Only the height is fixed, so the width follows the digits and a multi-digit
                // count draws with rounded ends.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .height(24.dp)
                        .border(1.dp, MaterialTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred line height without trimming keeps the digits vertically centred in
                    // the 24dp badge.
                    Text(
                        text = playerViewState.timeRemainingForNextEpisodeSec.toString(),
                        modifier = Modifier,
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.button.copy(
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Wraps content in AnimatedVisibility. The slide offset lambda receives the content's full width
 * and returns it unchanged, so the content enters from its own width to the right and leaves the
 * same way, combined with fades.
 */
@Composable
fun AnimatedControlsContainer(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInHorizontally(initialOffsetX = { padding -> padding }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { padding -> padding }) + fadeOut(),
        content = content
    )
}

/**
 * Shows the skip-intro button while skipIntroButtonVisibility is true and the ad controls are
 * hidden. It uses the same 84dp animated lift as the countdown badge.
 */
@Composable
fun ControlButtonOverlay(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val paddingBottom: Dp by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) {
            84.dp
        } else {
            0.dp
        }, label = ""
    )
    AnimatedControlsContainer(
        isVisible = playerViewState.skipIntroButtonVisibility && !playerViewState.showAdsControls,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = paddingBottom)
    ) {
        // The click is forwarded unchanged to onClick, which in SeekControls computes the seek
        // target.
        OutlinedContentButton(
            onClick = { onClick() },
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(
                text = stringResource(R.string.skip_intro),
                color = MaterialTheme.colors.onSurface
            )
        }
    }
}
