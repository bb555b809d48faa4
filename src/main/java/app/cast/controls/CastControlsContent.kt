/*
 * Draws a compact cast mini-controller: a progress bar above a 64dp-tall row of artwork, title,
 * subtitle and a play/pause control. Every value comes from the single CastUiState held in state.
 * Tapping the column calls openExpandedControls with the intent callback, context and delegate.
 * The button calls togglePlayback on the given scope. The subtitle and icon are handed the State
 * itself, not values copied out here.
 */
package app.cast.controls

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import xl.CastUiState
import xl.PlayerState

@Composable
internal fun CastControlsContent(
    onIntent: (Intent) -> Unit,
    context: Context,
    castDelegate: CastDelegate,
    progressColor: Color,
    trackColor: Color,
    state: State<CastUiState>,
    spinnerColor: Color,
    scope: CoroutineScope,
) {
    // The whole column is clickable, so a tap on the artwork or text opens the expanded controls,
    // while the inner IconButton takes taps over its own area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { openExpandedControls(onIntent, context, castDelegate) }
    ) {
        // Reading state.value here makes this composable observe the state, so each new
        // CastUiState recomposes the controller.
        val castUiState = state.value

        val castState = castUiState.castState
        // The progress bar is only shown while a position within a known duration is available
        if (!(castState.loading || castState.error)) {
            // Both checks matter: a zero duration would make the division below meaningless, and a
            // negative position is left without a bar.
            if (castState.duration > 0L && castState.position >= 0L) {
                // Fraction of the media played, with units cancelling: a position of 30000 in a
                // duration of 120000 gives 0.25, a quarter-filled bar.
                val cProgress = castState.position.toFloat() / castState.duration.toFloat()
                LinearProgressIndicator(
                    progress = cProgress,
                    modifier = Modifier.fillMaxWidth(),
                    color = progressColor,
                    backgroundColor = trackColor
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The artwork fills a fixed 64dp square and is cropped to it, so the row height stays
            // 64dp whatever the image size.
            AsyncImage(
                model = castState.media.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.fillMaxHeight().width(12.dp))
            // weight(1f) gives the text column all width left after the two 64dp boxes and two
            // 12dp spacers, so a long title is ellipsized on one line instead of pushing the
            // button out.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = castState.media.title,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Only CastSubtitle sees the value provided here; the title above keeps the
                // surrounding one.
                CompositionLocalProvider(h0.h0_2.a_6 provides l1.c_2.u(currentComposer, 0)) {
                    CastSubtitle(state)
                }
            }
            Spacer(modifier = Modifier.fillMaxHeight().width(12.dp))
            // A 64dp box with 16dp padding leaves a 32dp area, so swapping the button for the
            // spinner does not shift the row.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .padding(16.dp)
            ) {
                // LOADING and BUFFERING both show the spinner in place of the button, so playback
                // cannot be toggled until the player leaves those states.
                val isLoading = castState.playerState == PlayerState.LOADING || castState.playerState == PlayerState.BUFFERING
                if (!isLoading) {
                    IconButton(onClick = { togglePlayback(scope, castDelegate) }) {
                        PlayPauseIcon(state)
                    }
                } else {
                    CircularProgressIndicator(color = spinnerColor, strokeWidth = 2.dp)
                }
            }
        }
    }
}
