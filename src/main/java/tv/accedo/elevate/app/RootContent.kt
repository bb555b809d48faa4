/*
 * Builds the app's root screen. It colors the system bars, provides localization for the language
 * in castState, and hosts a navigation graph with splash, main and init-error routes. On top of
 * the graph it stacks a Play Store button shown while casting, an activation error popup, a
 * dialog, and a loading placeholder. Inputs arrive as Compose State objects that are read during
 * composition, so any change to them recomposes this screen. User actions are sent back to the
 * activity's viewModel.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import app.component.checkSubscriptionStatusAndNavigate
import app.component.ElevateUiState
import app.component.LogoutCoroutine
import app.component.SetStatusActiveReducer
import app.component.SystemBarsColor
import app.infopopup.OsnDialog
import app.infopopup.OsnInfoPopup
import app.infopopup.OsnPlayStoreButton
import app.layout2.Placeholder
import app.localization.ProvideLocalization
import app.navigation2.MainDestinationBuilder
import app.splash.SplashContent
import app.theme.ElevateLocals
import app.ui.helpers.ApplicationStatusError
import tv.accedo.elevate.domain.model.OsnActivationState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

@Composable
internal fun RootContent(
    activity: ElevateActivity,
    castState: State<ElevateUiState>,
    navController: NavHostController,
    intentState: MutableState<Intent?>,
    splashFinished: MutableState<Boolean>,
    isCasting: State<Boolean>,
    osnActivationState: State<OsnActivationState>,
    showLoading: State<Boolean>,
) {

    // Every callback below routes to this one viewModel, so all screens share its state.
    val viewModel = activity.viewModel

    // status bar color
    val systemUiController: SystemUiController = rememberSystemUiController()
    val sysUiColor: Color = ElevateLocals.colorPalette.current.alternativeBackground
    // Sends the palette's alternative background and a transparent color to SystemBarsColor on
    // each recomposition.
    SystemBarsColor(systemUiController, sysUiColor, Color.Transparent)

    // Because the language is read here, a change to it recomposes the localization provider and
    // the whole tree under it.
    val language = castState.value.language
    ProvideLocalization(language) {
        // The graph starts at the splash route, which only sets splashFinished to true and does
        // not navigate away by itself.
        NavHost(navController, startDestination = "splash") {
            composable("splash") {
                SplashContent { splashFinished.value = true }
            }

            val castDelegate = activity.castDelegate
            // The nested graph is reached through the route "main" and opens on
            // "main_destination", which MainDestinationBuilder registers along with the other main
            // screens.
            navigation(startDestination = "main_destination", route = "main") {
                MainDestinationBuilder(
                    applicationStateFlow = viewModel.uiState,
                    viewModel = viewModel,
                    connectivityManager = viewModel.connectivityManager,
                    vpnDetector = viewModel.vpnDetector,
                    castDelegate = castDelegate,
                    intentState = intentState,
                    authStateFlow = viewModel.authStateFlow,
                    castErrorFlow = viewModel.screenState,
                    clearStateError = viewModel::clearState,
                    onSubscribedUserStreamPlay = { media ->
                        if (!media.asset.isPremiumContent) {
                            // Non-premium assets play at once. Premium assets first get a
                            // subscription check, launched in viewModelScope so that it outlives
                            // this composition.
                            ElevateActivity.playMedia(activity, media)
                        } else viewModel.viewModelScope.launch {
                            viewModel.checkSubscriptionStatusAndNavigate(media)
                        }
                    },
                    changeLanguage = viewModel::changeLanguage,
                    reloadConfiguration = viewModel::reloadConfiguration,
                    updateBookmark = viewModel::updateBookmark,
                    startActivity = { intent ->
                        viewModel.currentMedia?.asset?.also { asset ->
                            intent.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", asset as Parcelable)
                        }
                        activity.startActivity(intent)
                    },
                    safeModeActivationState = viewModel.safeModeState,
                    isLocalFeatureEnabled = { viewModel.isLocalFeatureEnabled() }
                )
            }

            composable("init-error?status={applicationStatus}") { entry ->
                val shown = ApplicationStatus.valueOf(entry.arguments?.getString("applicationStatus") ?: ApplicationStatus.ERROR.name)
                ApplicationStatusError(shown, showContinue = castState.value.sideLoadDialogDismissible, onRetry = { status ->
                    when (status) {
                        // For a sideloaded build, retry only marks the status active through the
                        // reducer. A token error logs out, and any other status reloads the
                        // configuration.
                        ApplicationStatus.SIDELOADED -> viewModel.updateUiState(SetStatusActiveReducer)

                        ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                            viewModel.viewModelScope.launch { LogoutCoroutine(viewModel).execute() }
                        }

                        else -> viewModel.reloadConfiguration()
                    }
                })
            }
        }

        AnimatedVisibility(
            visible = isCasting.value,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut(),
        ) {
            // Opens castState's playStoreUrl through ACTION_VIEW. The package is set to the Play
            // Store app, so no other handler is offered.
            OsnPlayStoreButton(onClick = {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(castState.value.playStoreUrl)
                        `package` = "com.android.vending"
                    }
                )
            })
        }

        // The popup is visible only while activation reports an error, and dismissing it goes
        // through the same handler as the dialog.
        AnimatedVisibility(
            visible = osnActivationState.value.isActivationError,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut(),
        ) {
            OsnInfoPopup(onDismiss = viewModel::dismissOsnDialog)
        }
        // The dialog is always in composition, and showOsnContentDialog alone decides whether it
        // appears.
        OsnDialog(
            showOsnContentDialog = osnActivationState.value.showOsnContentDialog,
            onDismiss = viewModel::dismissOsnDialog,
            totalpassCheckout = viewModel::activateOsnClicked,
        )

    }

    // Because the placeholder is composed last and outside ProvideLocalization, it draws over the
    // whole screen while loading.
    if (showLoading.value) {
        Placeholder()
    }
}
