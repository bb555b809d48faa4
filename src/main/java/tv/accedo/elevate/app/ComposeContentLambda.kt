/*
 * Builds the root Compose UI from the activity and its view model. It turns their flows into
 * Compose state and launches effects that react to network status, activation effects and
 * subscription events. It then applies color overrides and a locale-based typography before
 * showing RootContent under the theme and the auth navigator. navController, splashShown and
 * isCasting are created here and handed to both RootContent and AppStatusRouter, so a write by one
 * is seen by the other.
 */
package tv.accedo.elevate.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import app.analytics.Analytics3 as Analytics
import app.component.ActivityNotFoundTracker
import app.component.OnSubscriptionFetched
import app.navigation2.AuthNavigator
import app.navigation2.LocalAuthNavigator
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ElevateMutableColors
import tv.accedo.elevate.domain.model.OnOsnActivationSuccess

class ComposeContentLambda(
    private val activity: ElevateActivity,
) {
    @Composable
    operator fun invoke() {
        val navController = rememberNavController()
        // Keyed on navController, so a new AuthNavigator is made only if the controller instance
        // changes. The MutableState wrapper is what LocalAuthNavigator provides below.
        val authNavigator = remember(navController) { mutableStateOf(AuthNavigator(navController)) }
        val state = activity.castState.collectAsState()
        val screenState = activity.viewModel.uiState.collectAsState()
        // Starts false and survives recomposition. The same object goes to RootContent as
        // splashFinished and to AppStatusRouter as readyState, and its value is a key of the
        // routing effect.
        val splashShown: MutableState<Boolean> = remember { mutableStateOf(false) }
        // Also starts false; RootContent receives it as isCasting and AppStatusRouter as
        // updateAvailable.
        val isCasting = remember { mutableStateOf(false) }

        val networkStateValue = activity.viewModel.networkState.collectAsState()

        val orientationScreenState =
            activity.viewModel.osnActivationState.collectAsState()

        val showLoading = activity.viewModel.processingState.collectAsState()

        // Restarts only when the status changes: a new status cancels the running launch task and
        // starts another, while a new value with the same status leaves it running.
        LaunchedEffect(networkStateValue.value.status) {
            ElevateActivityLaunchTask(activity, networkStateValue, null).invokeSuspend(Unit)
        }

        // Keyed on the flow object, so collection starts once and lasts while the composition
        // does. Effects other than OnOsnActivationSuccess are ignored.
        LaunchedEffect(activity.viewModel.osnActivationEffects) {
            activity.viewModel.osnActivationEffects.collect { effect ->
                if (effect == OnOsnActivationSuccess) {
                    // ActivityNotFoundException, raised when no app handles the view intent, is
                    // tracked. Any other exception from startActivity is caught by runCatching and
                    // dropped, so the collector keeps running.
                    runCatching {
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.osn.go"),
                                ),
                            )
                        } catch (e: ActivityNotFoundException) {
                            Analytics.get().track(ActivityNotFoundTracker(e))
                        }
                    }
                }
            }
        }

        // Only OnSubscriptionFetched events act. An active subscription plays the event's media
        // through ElevateActivity.playMedia, which casts it during a cast session and otherwise
        // opens the player. An inactive one sends the user on through navigateAfterLogin.
        LaunchedEffect(activity.viewModel.safeModeEvent) {
            activity.viewModel.safeModeEvent.collect { event ->
                if (event is OnSubscriptionFetched) {
                    if (event.isSubscriptionActive) {
                        ElevateActivity.playMedia(
                            activity,
                            event.media,
                        )
                    } else {
                        // Reads the auth state and flags at the moment of the event; the phone
                        // flag is true only when the stored number is non-empty.
                        authNavigator.value.navigateAfterLogin(
                            activity.viewModel.authStateFlow.value,
                            activity.viewModel.getUserPhoneNumber().isNotEmpty(),
                            activity.viewModel.isSubscriptionFlowEnabled(),
                            false,
                            null,
                        )
                    }
                }
            }
        }
        // Configured colors override the theme's current ones.
        val themeColors = AppTheme.defaultColors

        // Each key is looked up in the current colorOverrides, and a null result keeps the present
        // color. For example, if the "accent" lookup yields null, accent is unchanged, while a
        // found color replaces it. These writes run on every recomposition, so a new uiState
        // re-applies them.
        themeColors.accent =
            ElevateMutableColors.colorFromSecondaryMap(
                "accent",
                screenState.value.colorOverrides,
            ) ?: themeColors.accent
        themeColors.primary =
            ElevateMutableColors.colorFromSecondaryMap(
                "primary",
                screenState.value.colorOverrides,
            ) ?: themeColors.primary
        themeColors.background =
            ElevateMutableColors.colorFromSecondaryMap(
                "background",
                screenState.value.colorOverrides,
            ) ?: themeColors.background
        themeColors.colorOnAccent =
            ElevateMutableColors.colorFromSecondaryMap(
                "colorOnAccent",
                screenState.value.colorOverrides,
            ) ?: themeColors.colorOnAccent
        themeColors.colorOnBackground =
            ElevateMutableColors.colorFromSecondaryMap(
                "colorOnBackground",
                screenState.value.colorOverrides,
            ) ?: themeColors.colorOnBackground
        themeColors.alternativeBackground =
            ElevateMutableColors.colorFromSecondaryMap(
                "alternativeBackground",
                screenState.value.colorOverrides,
            ) ?: themeColors.alternativeBackground
        themeColors.overlay =
            ElevateMutableColors.colorFromSecondaryMap(
                "overlay",
                screenState.value.colorOverrides,
            ) ?: themeColors.overlay
        themeColors.error =
            ElevateMutableColors.colorFromSecondaryMap(
                "error",
                screenState.value.colorOverrides,
            ) ?: themeColors.error
        themeColors.errorVariant =
            ElevateMutableColors.colorFromSecondaryMap(
                "errorVariant",
                screenState.value.colorOverrides,
            ) ?: themeColors.errorVariant
        themeColors.dialogBackground =
            ElevateMutableColors.colorFromSecondaryMap(
                "dialogBackground",
                screenState.value.colorOverrides,
            ) ?: themeColors.dialogBackground
        themeColors.dialogBackgroundVariant =
            ElevateMutableColors.colorFromSecondaryMap(
                "dialogBackgroundVariant",
                screenState.value.colorOverrides,
            ) ?: themeColors.dialogBackgroundVariant

        val typographyState = AppTypography.defaultTypographyState
        // Locale "ar" selects alternateTypography; any other code, such as "en", gets
        // defaultTypography.
        typographyState.typography.value = when (screenState.value.localeCode) {
            "ar" -> AppTypography.alternateTypography
            else -> AppTypography.defaultTypography
        }
        AppTheme.ProvideTheme(themeColors, typographyState) {
            // Descendants read the auth navigator through LocalAuthNavigator; RootContent's
            // castState parameter receives the collected uiState.
            CompositionLocalProvider(LocalAuthNavigator provides authNavigator) { RootContent(
                activity = activity,
                castState = screenState,
                navController = navController,
                intentState = activity.intentState,
                splashFinished = splashShown,
                isCasting = isCasting,
                osnActivationState = orientationScreenState,
                showLoading = showLoading,
            ) }
        }

        // Whenever the ui state value or the splash flag changes, the running route is cancelled
        // and AppStatusRouter routes again with the same navController and states.
        LaunchedEffect(key1 = screenState.value, key2 = splashShown.value) {
            AppStatusRouter(
                navController = navController,
                activity = activity,
                readyState = splashShown,
                appStatusState = screenState,
                updateAvailable = isCasting,
            ).route()
        }
    }
}
