package app.cast.controls

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import model.CastUiState
import model.PlayerState
import tv.app1001.android.R

/**
 * A composable that displays the Play/Pause icon based on the current Cast player state.
 *
 * This component shows a pause icon while the Cast media is playing and a play icon
 * otherwise. It automatically updates when the playback state changes.
 *
 * @param castState A state object containing the current Cast UI state information,
 *                  including the state of the Cast player.
 */
@Composable
fun PlayPauseIcon(castState: State<CastUiState>) {
    // Only PLAYING shows the pause icon. Every other player state, including buffering and idle,
    // shows the play icon.
    val iconResource = if (castState.value.playback.playerState == PlayerState.PLAYING) {
        R.drawable.pause
    } else {
        R.drawable.play
    }
    // With a null content description, accessibility services do not announce this icon.
    Icon(painterResource(iconResource), contentDescription = null)
}
