/*
 * Draws a player's track-selection overlay: a close button in the top-end corner and a row of up
 * to three equal-width columns for audio, subtitles and video quality, each shown only when its
 * list is non-empty. TrackMenuContent converts between the caller's indices and the rows it
 * displays, adding a "no subtitles" row and an "auto" quality row that both stand for -1.
 * TrackSection draws a title over a lazy list, highlights the row at selectedIndex and reports
 * taps by row position.
 */
package app.player.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import app.theme.dimmed
import tv.app1001.android.R

/**
 * Holds no state of its own: selection is fully driven by the index parameters, so a tap only
 * calls a callback, and the highlight moves only when the caller passes a new index.
 */
@Composable
fun TrackMenuContent(
    modifier: Modifier = Modifier,
    audioIndex: Int,
    subtitleIndex: Int,
    qualityIndex: Int,
    audios: List<String>,
    subtitles: List<String>,
    videoQualities: List<String>,
    onClickClose: () -> Unit,
    onClickSubtitle: (Int) -> Unit,
    onClickAudio: (Int) -> Unit,
    onClickVideoSize: (Int) -> Unit
) {
    Box(
        modifier = modifier
    ) {
        IconButton(
            onClick = onClickClose,
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    end = 16.dp
                )
                .align(Alignment.TopEnd),
        ) {
            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = androidx.compose.ui.res.stringResource(R.string.close),
                tint = ElevateLocals.colorPalette.current.colorOnBackground,
            )
        }

        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each visible section gets weight 1f, so the sections split the width evenly; with
            // only audio and subtitles present, each takes half.
            if (audios.isNotEmpty())
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    TrackSection(
                        title = stringResource(R.string.audio),
                        selectedIndex = audioIndex,
                        tracks = audios,
                        onClick = onClickAudio,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

            if (subtitles.isNotEmpty()) {
                // This local list hides the parameter and puts "no subtitles" at position 0,
                // shifting every track down by one. For example, caller index -1 highlights
                // position 0 and index 2 highlights position 3. The onClick lambda below subtracts
                // one again, so tapping position 0 reports -1.
                val subtitles = listOf(stringResource(R.string.noSubtitles)) + subtitles
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    TrackSection(
                        title = stringResource(R.string.subtitles),
                        selectedIndex = subtitleIndex + 1,
                        tracks = subtitles,
                        onClick = { onClickSubtitle(it - 1) },
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }

            if (videoQualities.isNotEmpty()) {
                // The trailing "auto" entry stands for index -1.
                val qualities = videoQualities + stringResource(R.string.auto)
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    TrackSection(
                        title = stringResource(R.string.quality),
                        selectedIndex = if (qualityIndex == -1) {
                            // With three qualities the list has four rows and "auto" sits at
                            // position 3, so index -1 highlights position 3. A tap on position 3
                            // reports -1, and any other position is passed through unchanged.
                            qualities.size - 1
                        } else {
                            qualityIndex
                        },
                        tracks = qualities,
                        onClick = {
                            onClickVideoSize(if (it == qualities.size - 1) -1 else it)
                        },
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Reports the tapped row's position as it is, with no index mapping; any mapping to caller indices
 * is done by the onClick lambda passed in.
 */
@Composable
fun TrackSection(
    modifier: Modifier = Modifier,
    title: String,
    selectedIndex: Int,
    tracks: List<String>,
    onClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(70.dp))
        Text(
            text = title,
            color = ElevateLocals.colorPalette.current.colorOnBackground,
            fontSize = 20.sp,
            lineHeight = 23.sp,
            style = MaterialTheme.typography.h3
        )
        Spacer(modifier = Modifier.height(36.dp))
        LazyColumn {
            // The padding comes before clickable in the modifier chain, so the 8dp vertical gap
            // around each row lies outside the tappable area.
            val contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)
            // Exactly one row is accented, the one whose position equals selectedIndex, and all
            // others are dimmed. If selectedIndex matches no position, every row appears dimmed.
            if (tracks.isNotEmpty()) itemsIndexed(tracks) { trackIndex, track ->
                Text(
                    text = track,
                    modifier = Modifier
                        .padding(contentPadding)
                        .clickable { onClick(trackIndex) },
                    color = if (selectedIndex == trackIndex)
                        ElevateLocals.colorPalette.current.accent
                    else
                        dimmed(ElevateLocals.colorPalette.current.colorOnBackground),
                    lineHeight = 28.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
