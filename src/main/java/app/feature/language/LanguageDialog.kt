/*
 * Shows a full-screen language picker fed by the profile view model, plus a confirmation dialog
 * shown before the app language changes. LanguageDialog draws one LanguageItem per available
 * locale and highlights the one whose code matches the selected locale. Choosing a different
 * locale stores its code in saveable state and shows RestartDialog, whose OK button passes that
 * code to onNewLanguageSet. The picker never changes selectedLocale itself, so the highlight stays
 * on the current language until the caller acts.
 */
package app.feature.language

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.layout2.BackButton
import app.layout2.SelectableChip
import app.layout2.SurfaceContent
import app.layout2.TopBar
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

/**
 * Draws one chip for a locale, then a divider. The chip reports a tap by passing back the whole
 * LocaleData, so the caller can compare codes.
 */
@Composable
internal fun LanguageItem(localeData: LocaleData, selected: Boolean, onSelected: (LocaleData) -> Unit) {
    val entry = localeData.displayName
    // The padded modifier becomes the receiver, which is why Column(this) picks it up. Divider
    // sits outside that Column, so it is drawn below the padded chip and spans the row.
    with(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, bottom = 12.dp)
    ) {
        Column(this) {
            SelectableChip(
                label = entry,
                isSelectedItem = { selected },
                onChangeState = {
                    onSelected(localeData)
                },
            )
        }
        Divider()
    }
}

/**
 * Lists the locales and tracks which new one, if any, is waiting for restart confirmation.
 * onDismiss only backs out of the screen, and onNewLanguageSet receives the chosen locale code.
 */
@Composable
internal fun LanguageDialog(
    model: ProfileViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onNewLanguageSet: (String) -> Unit
) {
    val state by model.profileContent.collectAsStateWithLifecycle()
    // rememberSaveable keeps the pending choice and the dialog flag through configuration changes,
    // so an open restart dialog reappears after a rotation.
    var isForceRestart: Boolean by rememberSaveable { mutableStateOf(false) }
    // Written in the same callback that sets isForceRestart, so RestartDialog always reports the
    // most recently tapped locale.
    var newLocalCode: String by rememberSaveable { mutableStateOf("") }
    SurfaceContent {
        Column(
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            TopBar(
                navigationIcon = { BackButton(onClick = onDismiss) },
                headerText = stringResource(R.string.language),
            )
            val screenHeightPx = LocalConfiguration.current
            // The horizontal inset depends on screenWidthDp. For example, at 1000dp it is 16 + (32
            // * 1000) / 100 = 336dp per side. Widths below 905 or at 1440 and above get only 16dp.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        // Wider screens get an extra horizontal inset of 32% of the width
                        horizontal = (16 + when (screenHeightPx.screenWidthDp) {
                            in 0..599 -> 0
                            in 600..904 -> 0
                            in 905..1239 -> (32 * screenHeightPx.screenWidthDp) / 100
                            in 1240..1439 -> (32 * screenHeightPx.screenWidthDp) / 100
                            else -> 0
                        }).dp,
                        vertical = 16.dp
                    ),
            ) {
                // Selection is decided by matching code strings, not by comparing LocaleData
                // instances.
                state.availableLocales.forEach { oneItem ->
                    val selected = state.selectedLocale.code == oneItem.code
                    // Tapping the current locale sets the flag back to false, which hides a
                    // restart dialog raised by an earlier tap on another locale.
                    LanguageItem(oneItem, selected, onSelected = { value ->
                        isForceRestart = state.selectedLocale.code != value.code
                        newLocalCode = value.code
                    })
                }
            }
            // While a locale other than the current one is pending, the restart dialog stays
            // composed on top of the list.
            if (isForceRestart) {
                RestartDialog(
                    onDismiss = {
                        onNewLanguageSet(newLocalCode)
                    },
                )
            }
        }
    }
}

/**
 * Modal confirmation with a title, an explanation line and a single OK action. It has no cancel
 * path of its own.
 */
@Composable
internal fun RestartDialog(
    onDismiss: () -> Unit,
) {
    // Back press and outside clicks are disabled, so the platform does not send dismiss requests
    // from them and the OK text is the way out.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )

    ) {
        val palette = ElevateLocals.colorPalette.current
        Column(
            Modifier
                .background(palette.background, RoundedCornerShape(12.dp))
        ) {
            Column(
                Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 12.dp)
            ) {
                Text(
                    text = stringResource(R.string.applicationLanguageWillChange),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.applicationWillRestart),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
            Divider()
            Column(
                Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 12.dp)
            ) {
                Text(
                    text = stringResource(R.string.okButton),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Runs the same callback as a dismiss request, which LanguageDialog
                            // turns into onNewLanguageSet with the pending code.
                            onDismiss()
                        },
                    color = palette.accent,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
