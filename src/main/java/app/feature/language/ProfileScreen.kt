/*
 * Renders a profile settings page with a language selector, a Wi-Fi-only download switch and a
 * sign-out button, themed by the page's colour overrides. Profile content supplies the locale
 * label and the switch value, while UI state drives the loading overlay and the logout callback.
 * User actions go back as view-model calls or through openLanguageSelectionDialog.
 */
package app.feature.language

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.layout2.Placeholder
import app.localization.stringResource
import app.theme.AppTheme
import app.theme.ElevateLocals
import androidx.compose.material.MaterialTheme as ElevateTheme
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

/**
 * Side padding depends on screen width, and an optional loading overlay stacks above the settings
 * column.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod", "FunctionNaming")
@Composable
fun ProfileScreen(
    page: Page,
    model: ProfileViewModel = hiltViewModel(),
    openLanguageSelectionDialog: () -> Unit,
    onLogoutSuccess: () -> Unit)
{
    // Both flows are collected only while the lifecycle is at least started, and each emission
    // recomposes the screen.
    val profileState by model.profileContent.collectAsStateWithLifecycle()
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    // Page-specific colours from colorsMap override the ambient palette for everything inside.
    AppTheme(
        colors = ElevateLocals.colorPalette.current.withOverrides(page.colorsMap),
    ) {
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        // Medium-sized screens get a side padding of 32% of the screen width
        val padding = when {
            screenWidth < 905 -> 0.dp
            screenWidth < 1440 -> (screenWidth * 32 / 100).dp
            else -> 0.dp
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = padding)
                .focusGroup()
        ) {
            Column {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                )

                // Tapping only opens the dialog, so the locale change itself happens elsewhere.
                LanguageSelector(
                    label = profileState.selectedLocale.displayName,
                    onClick = openLanguageSelectionDialog,
                )

                Divider()

                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                    ,
                ) {
                    Text(
                        text = stringResource(R.string.downloadOnlyOnWifi),
                        modifier = Modifier
                            .weight(1F)
                    )

                    // The checked value comes from profile content, so a toggle shows only after
                    // the view model updates that flow.
                    Switch(
                    checked = profileState.isDownloadOnlyOnWifi,
                    onCheckedChange = { model.setDownloadOnlyOnWifi(it) },
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ElevateTheme.colors.primary,
                        uncheckedThumbColor = ElevateTheme.colors.secondary,
                        uncheckedTrackColor = ElevateTheme.colors.surface,
                        checkedTrackColor = ElevateTheme.colors.secondary,
                    )
                )

                }

                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth()
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                    ,
                ) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                    ) {
                        // Logout runs in the view model, and its progress comes back through
                        // uiState rather than this handler.
                        Button(
                            onClick = { model.logout() }
                        ) {
                            Text(text = stringResource(R.string.signOut))
                        }
                    }
                }
            }

            // Because it is drawn after the Column inside the same Box, the placeholder covers the
            // settings while loading.
            if (uiState.isLoading) {
                Placeholder()
            }
        }
        // Keyed on the flag, the effect restarts whenever isLoggedOut changes and calls back only
        // once it is true.
        LaunchedEffect(uiState.isLoggedOut) {
            if (uiState.isLoggedOut == true) {
                onLogoutSuccess()
            }
        }
    }

}
/**
 * A full-width clickable row that shows the language label and reports taps through onClick.
 */
@Composable
fun LanguageSelector(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The Row's clickable handles taps, so LanguageRow gets an empty lambda along with the
            // ConstraintLayout scope, and its returned value is invoked.
            LanguageRow(this, {}, label)()
        }
    }
}
