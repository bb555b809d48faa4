/*
 * Turns the status held in the UI state into a navigation change once the app reports ready, and
 * logs the status to analytics before navigating. The caller owns the state holders: the router
 * only reads readiness and status and writes the update flag. Nothing here reacts to changes by
 * itself, so route must be called again whenever the status changes. Every error status leads to
 * the same init-error route, with the status name as its query value.
 */
package tv.accedo.elevate.app

import app.analytics.Analytics3
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.component.ElevateUiState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import version.VersionConverter

/**
 * Changes the navigation to match the current application status.
 *
 * Once the app is ready, [route] tracks the status, navigates to the screen that belongs to it
 * and records whether the CMS announces a newer app version than the installed one.
 */
class AppStatusRouter(
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val readyState: MutableState<Boolean>,
    private val appStatusState: State<ElevateUiState>,
    private val updateAvailable: MutableState<Boolean>,
) {
    /**
     * Does nothing while readyState is false, so neither the analytics event nor the update flag
     * is touched before the app is ready.
     */
    fun route() {
        if (readyState.value) {
            Analytics3.instance().track {
                name = "app.status.changed"
                putProperty("appStatusType", appStatusState.value.status.name)
            }
            when (appStatusState.value.status) {
                ApplicationStatus.ACTIVE -> {
                    // Pops the current top entry first, so main takes its place instead of
                    // stacking above it.
                    navController.popBackStack()
                    navController.navigate("main")
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, and the request
                    // is launched only while it is not yet granted.
                    if (Build.VERSION.SDK_INT >= 33 &&
                        ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                ApplicationStatus.NO_OP -> {
                    val latestRoute = navController.currentDestination?.route
                    // Only go back to the splash screen when the user has navigated deeper than the start screens
                    if (latestRoute != "splash" && navController.currentBackStack.value.size > 2) {
                        // popUpTo main with inclusive removes main and every entry above it, and
                        // launchSingleTop keeps a second splash off the top.
                        navController.navigate("splash") {
                            popUpTo("main") {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    }
                }
                ApplicationStatus.VPN_CONNECTED,
                ApplicationStatus.MAINTENANCE,
                ApplicationStatus.GEOBLOCKED,
                ApplicationStatus.OFFLINE,
                ApplicationStatus.ERROR,
                ApplicationStatus.SIDELOADED -> {
                    val error = appStatusState.value.status
                    // For MAINTENANCE the route becomes init-error?status=MAINTENANCE. The
                    // placeholder is filled by plain string replacement, not by navigation
                    // argument building.
                    val route =
                        "init-error?status={applicationStatus}".replace("{applicationStatus}", error.name)
                    // Removing splash and everything above it keeps back navigation from the error
                    // screen from landing on splash.
                    navController.navigate(route) {
                        popUpTo("splash") {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
                // Builds the same init-error route and back stack change as the error statuses
                // above.
                ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                    val error = appStatusState.value.status
                    val route =
                        "init-error?status={applicationStatus}".replace("{applicationStatus}", error.name)
                    navController.navigate(route) {
                        popUpTo("splash") {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }
            // True only for ACTIVE when the CMS minimum Android version is greater than the
            // installed version. Any exception from either conversion or from the comparison
            // yields false instead of crashing the routing.
            updateAvailable.value = try {
                if (appStatusState.value.status == ApplicationStatus.ACTIVE) {
                    VersionConverter.version(appStatusState.value.minRequiredVersionAndroid) >
                        VersionConverter.version(activity.appInfo.version)
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
