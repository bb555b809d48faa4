package app.cast.controls

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.mediarouter.app.ElevateMediaRouteButton
import model.CastConnectionState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * A composable that displays the Cast route button for Chromecast functionality.
 *
 * This component renders an ElevateMediaRouteButton that allows users to establish or
 * manage Chromecast connections. It's designed to be compatible with Jetpack Compose
 * while handling the underlying View-based Cast API properly.
 *
 * @param modifier The modifier to apply to this composable, for styling and layout.
 */
@Composable
fun CastRouteButton(
    modifier: Modifier = Modifier,
) {
    // Use AndroidView as a bridge to show the traditional Cast UI widget
    // in a Compose-compatible way
    AndroidView(
        factory = { context ->
            ElevateMediaRouteButton(context)
        },
        modifier = modifier.padding(start = 16.dp, end = 16.dp).size(36.dp),
        update = { view ->
            // Let the button observe the lifecycle of the view tree it is attached to
            view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(view)
        },
    )
}

/**
 * A composable that displays a mini cast controller interface.
 *
 * The controller is only shown while a Cast device is connected and the player is not in
 * one of its first two states. It renders a compact set of controls for interacting with
 * an active Chromecast session, including:
 * - Cast route button for connection management
 * - Cast status text, which launches the expanded Cast controller
 * - Play/Pause control
 * - Progress indicator
 *
 * @param modifier The modifier to apply to this composable, for styling and layout.
 * @param backgroundColor The background color of the controller surface.
 * @param contentColor The preferred content color of the controller surface.
 * @param progressColor The color of the progress indicator.
 * @param progressBackgroundColor The background color of the progress indicator.
 * @param castDelegate The delegate responsible for handling Cast operations.
 * @param onLaunchCastExpandedView Callback to navigate to the expanded Cast controller view.
 */
@Composable
fun CastMiniController(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    progressColor: Color = MaterialTheme.colors.primary,
    progressBackgroundColor: Color = progressColor.copy(alpha = 0.24f),
    castDelegate: CastDelegate,
    onLaunchCastExpandedView: (Intent) -> Unit,
) {
    val context = LocalContext.current
    // Coroutines started from this scope, including session launches, are cancelled when the
    // controller leaves composition.
    val scope = rememberCoroutineScope()
    // Collection pauses while the lifecycle is below STARTED, so the state can be stale until the
    // screen is started again.
    val castState = castDelegate.stateFlow.collectAsStateWithLifecycle()
    // Hidden for the first two player states and while no device is connected
    val playerStateOrdinal = castState.value.playback.playerState.ordinal
    // The check relies on the declaration order of PlayerState. Reordering its constants changes
    // when the controller shows. Both the player state and the connection state must pass.
    val isVisible = playerStateOrdinal != 0 && playerStateOrdinal != 1 &&
        castState.value.connectionState == CastConnectionState.CONNECTED
    AnimatedVisibility(visible = isVisible) {
        Surface(
            modifier = modifier,
            color = backgroundColor,
            contentColor = contentColor,
            elevation = 4.dp,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CastRouteButton()
                    // weight(1f) gives the status text all remaining width, so the route button
                    // and play/pause icon keep their fixed sizes.
                    TextButton(
                        onClick = ExpandedControllerLauncher(
                            onLaunchCastExpandedView,
                            context,
                            castDelegate,
                        ),
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.textButtonColors(contentColor = contentColor),
                    ) {
                        CastStatusText(castState)
                    }
                    // A new starter is made on each recomposition. Every tap launches a separate
                    // coroutine, and taps are never deduplicated.
                    IconButton(onClick = CastSessionStarter(scope, castDelegate)) {
                        PlayPauseIcon(castState)
                    }
                }
                // With no progress value, this Material indicator is indeterminate. It animates
                // all the time and does not follow the playback position.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = progressColor,
                    backgroundColor = progressBackgroundColor,
                )
            }
        }
    }
}
