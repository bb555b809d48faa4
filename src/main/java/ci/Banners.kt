/*
 * Draws bars pinned to the bottom of the padded screen area: one while the device is offline, one
 * while a VPN is on, which can hide itself after a delay. Both share the private Banner, a
 * full-width accent strip.
 */
package ci

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.theme.ElevateLocals
import kotlinx.coroutines.delay
import tv.app1001.android.R

/** A bar above the bottom navigation while the device is offline. */
@Composable
fun OfflineBanner(padding: PaddingValues, isAvailable: Boolean) {
    // Returning before Banner emits nothing, so a connected device shows no bar.
    if (isAvailable) return
    Banner(padding, stringResource(R.string.noInternetErrorTitle))
}

/** A bar telling that a VPN is on; it goes away after [disableAfter] ms when that is above 0. */
@Composable
fun VpnWarningBanner(padding: PaddingValues, isVpnActive: Boolean, disableAfter: Long) {
    // Keyed on isVpnActive, the flag resets whenever that changes, so a VPN turned back on shows
    // the bar again after it timed out.
    val visible = remember(isVpnActive) { mutableStateOf(isVpnActive) }
    // Restarts on either key; with disableAfter 5000 the bar hides 5 s after the VPN comes on, and
    // with 0 it stays.
    LaunchedEffect(isVpnActive, disableAfter) {
        if (isVpnActive && disableAfter > 0) {
            delay(disableAfter)
            visible.value = false
        }
    }
    if (visible.value) Banner(padding, stringResource(R.string.vpnErrorMessage))
}

@Composable
private fun Banner(padding: PaddingValues, text: String) {
    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.BottomCenter) {
        Text(
            text = text,
            color = ElevateLocals.colorPalette.current.colorOnAccent,
            modifier = Modifier.fillMaxWidth().background(ElevateLocals.colorPalette.current.error).padding(12.dp),
        )
    }
}
