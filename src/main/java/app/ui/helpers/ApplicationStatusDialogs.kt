/*
 * Shows a full-screen error layout for an application status. ErrorDialog draws a centred icon,
 * then an optional title, description and button, skipping any text that is null or empty.
 * ApplicationStatusError turns each ApplicationStatus into an icon, title, description and button
 * label through four separate `when` expressions. It then hands them to ErrorDialog, and a button
 * click calls back with the status that produced the dialog.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.ACTIVE
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.ERROR
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.FIREBASE_TOKEN_ERROR
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.GEOBLOCKED
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.MAINTENANCE
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.NO_OP
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.OFFLINE
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.SIDELOADED
import tv.accedo.elevate.domain.model.cms.ApplicationStatus.VPN_CONNECTED
import tv.app1001.android.R
import androidx.compose.material.Button as ElevateDetailCTAButton
import androidx.compose.material.Surface as ErrorSurface
import app.theme.ElevateDimens
import app.theme.ElevateLocals.colorPalette as LocalElevateColors
import app.theme.dimmed
import app.tracking.trackEvent as TrackScreen

/**
 * Both spacers always render, so the gaps stay the same when the title, description or button is
 * missing. The icon has no content description.
 */
@Composable
fun ErrorDialog(
    iconRes: Int = R.drawable.generic_error,
    title: String? = null,
    description: String? = null,
    buttonLabel: String? = null,
    onClick: () -> Unit = {}
) {
    ErrorSurface {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(horizontal = 68.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp)
                )

                Spacer(modifier = Modifier.size(30.dp))

                // takeIf turns an empty string into null, so "" is hidden just like a missing
                // value.
                title?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(bottom = ElevateDimens.defaultGap),
                        color = LocalElevateColors.current.colorOnBackground,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                }

                description?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        color = dimmed(LocalElevateColors.current.colorOnBackground),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle2
                    )
                }

                // This spacer stays even when there is no button, so the bottom gap stays fixed.
                Spacer(modifier = Modifier.size(40.dp))

                // With no label, onClick is never attached, so the dialog offers no way to call
                // it.
                buttonLabel?.takeIf { it.isNotEmpty() }?.let {
                    ElevateDetailCTAButton(onClick = onClick) {
                        Text(text = it)
                    }
                }
            }
        }
    }
    // Every status is reported under the same name and value, so nothing here records which status
    // was shown.
    TrackScreen("Error Dialog", "error")
}

/**
 * showContinue matters only for SIDELOADED. Every other status ignores it.
 */
@Composable
fun ApplicationStatusError(
    status: ApplicationStatus = ERROR,
    onRetry: (ApplicationStatus) -> Unit = {},
    showContinue: Boolean = true,
) {
    // Each `when` is an expression over the enum, so it must list every constant. A new status
    // will not compile until a branch is added in all four. Example: OFFLINE gets the wifi_off
    // icon, the no-internet title and description, and a tryAgain button.
    val iconRes = when (status) {
        ACTIVE -> R.drawable.settings
        MAINTENANCE -> R.drawable.settings
        NO_OP -> R.drawable.generic_error
        ERROR -> R.drawable.generic_error
        OFFLINE -> R.drawable.wifi_off
        GEOBLOCKED -> R.drawable.location_off
        VPN_CONNECTED -> R.drawable.no_network
        SIDELOADED -> R.drawable.generic_error
        FIREBASE_TOKEN_ERROR -> R.drawable.generic_error
    }

    // ACTIVE gets no title, no description and no button, so only the settings icon shows.
    // GEOBLOCKED gets a description but no title and no button, so the user has no action to take.
    val title = when (status) {
        ACTIVE -> null
        GEOBLOCKED -> null
        NO_OP -> stringResource(R.string.genericErrorTitle)
        ERROR -> stringResource(R.string.genericErrorTitle)
        MAINTENANCE -> stringResource(R.string.maintenceErrorTitle)
        OFFLINE -> stringResource(R.string.noInternetErrorTitle)
        VPN_CONNECTED -> stringResource(R.string.vpnErrorMessageTitle)
        SIDELOADED -> stringResource(R.string.appIsSideloadedTitle)
        FIREBASE_TOKEN_ERROR -> stringResource(R.string.genericErrorTitle)
    }

    // NO_OP pairs the generic title with the maintenance description.
    val description = when (status) {
        ACTIVE -> null
        NO_OP -> stringResource(R.string.maintenceErrorDescription)
        ERROR -> stringResource(R.string.genericErrorDescription)
        MAINTENANCE -> stringResource(R.string.maintenceErrorDescription)
        OFFLINE -> stringResource(R.string.noInternetErrorDescription)
        GEOBLOCKED -> stringResource(R.string.geoblockErrorDescription)
        VPN_CONNECTED -> stringResource(R.string.vpnErrorMessage)
        SIDELOADED -> stringResource(R.string.appIsSideloadedDescription)
        FIREBASE_TOKEN_ERROR -> stringResource(R.string.error_no_backend)
    }

    // SIDELOADED with showContinue false gives null, which hides the button. FIREBASE_TOKEN_ERROR
    // is labelled logout, but the click still calls onRetry with the status, so the caller must
    // tell this case apart from a retry.
    val button = when (status) {
        ACTIVE -> null
        GEOBLOCKED -> null
        MAINTENANCE -> stringResource(R.string.tryAgain)
        NO_OP -> stringResource(R.string.tryAgain)
        ERROR -> stringResource(R.string.tryAgain)
        OFFLINE -> stringResource(R.string.tryAgain)
        VPN_CONNECTED -> stringResource(R.string.tryAgain)
        SIDELOADED -> if (showContinue) stringResource(R.string.continueButton) else null
        FIREBASE_TOKEN_ERROR -> stringResource(R.string.logout)
    }

    // remember, keyed on onRetry and status, keeps the same click lambda while both stay
    // unchanged. A change in either one builds a new lambda that captures the current status.
    ErrorDialog(
        iconRes = iconRes,
        title = title,
        description = description,
        buttonLabel = button,
        onClick = remember(onRetry, status) { { onRetry(status) } }
    )
}
