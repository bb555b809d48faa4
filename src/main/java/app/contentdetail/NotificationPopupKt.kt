/*
 * Shows a notification popup that dismisses itself. NotificationPopup starts a two-second timer
 * and draws a themed rounded surface around the popup content. The timer and the content receive
 * the same onDismiss callback.
 */
package app.contentdetail

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.theme.ElevateDimens
import app.theme.ElevateLocals
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun NotificationPopupSurface(modifier: Modifier = Modifier, enabled: Boolean, onDismiss: () -> Unit) {
    // The shape comes from the theme corner radius and the color from the alternative background.
    // Here enabled is only forwarded to the content.
    Surface(
        modifier = modifier,
        shape = ElevateDimens.cornerRadius,
        color = ElevateLocals.colorPalette.current.alternativeBackground,
    ) {
        NotificationPopupContent(onDismiss = onDismiss, enabled = enabled)
    }
}

// Calls onDismiss two seconds after entering the composition; the effect is not restarted
@Composable
fun NotificationPopupDismissTimer(onDismiss: () -> Unit) {
    LaunchedEffect(Unit) {
        // If the popup leaves the composition before the delay ends, the effect is cancelled and
        // onDismiss is not called.
        delay(2.seconds)
        onDismiss()
    }
}

@Composable
fun NotificationPopup(modifier: Modifier = Modifier, enabled: Boolean, onDismiss: () -> Unit) {
    // The timer keeps the onDismiss captured at its first launch, because a new lambda passed on
    // recomposition does not restart the effect.
    NotificationPopupDismissTimer(onDismiss)
    NotificationPopupSurface(modifier = modifier, enabled = enabled, onDismiss = onDismiss)
}
