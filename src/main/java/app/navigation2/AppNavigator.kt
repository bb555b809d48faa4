/*
 * Routes the app between screens on one NavHostController. It turns assets and CMS containers into
 * route strings, applies back stack rules such as single-top launches and popping to the graph's
 * innermost start destination, and hands authentication routing to AuthNavigator. On creation it
 * starts collecting the snackbar message list on the given scope through StateCollector, which
 * reads scaffoldState and snackbarManager back through this object. Most calls funnel through
 * navigateTo, whose boolean becomes launchSingleTop via SaveStateOptions.
 */
package app.navigation2

import android.content.res.Resources

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions

import app.analytics.Analytics3 as Analytics

import app.category2.ViewAllRoute

import app.navigation.programdetails.ProgramRoute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import show.details.ShowRoute

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.ViewAll
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Container.ItemType
import tv.accedo.elevate.domain.model.createMedia
import tv.app1001.android.R

import ui.SnackbarManager

class AppNavigator(
    val scaffoldState: ScaffoldState,
    val navController: NavHostController,
    val snackbarManager: SnackbarManager,
    val resources: Resources,
    coroutineScope: CoroutineScope,
) {

    /**
     * Shares this navigator's controller, so auth routes land on the same back stack.
     */
    val authNavigator = AuthNavigator(navController)

    init {
        // Shows queued snackbar messages for as long as the scope is active.
        coroutineScope.launch {
            // showSnackbar suspends inside the collector, so the next list is handled only after
            // the current snackbar is dismissed.
            snackbarManager.messages.collect(StateCollector(this@AppNavigator))
        }
    }

    fun handleAuthState(
        authState: AuthState,
        userPhoneNumber: Boolean,
        isSubscriptionFlowEnabled: Boolean,
        isLocalFeatureEnabled: Boolean,
    ) {
        // Forwards everything unchanged, with null for the final parameter.
        authNavigator.navigateAfterLogin(authState, userPhoneNumber, isSubscriptionFlowEnabled, isLocalFeatureEnabled, null)
    }

    fun popBackIfNeeded() {
        // Pops only when there are more than two entries, so a stack of just two, for example the
        // root graph and its start screen, is left intact.
        if (navController.currentBackStack.value.size > 2) {
            navController.popBackStack()
        }
    }

    fun navigateTo(route: String, saveState: Boolean) {
        // The boolean ends up as launchSingleTop, so true avoids a second copy when the route is
        // already on top.
        navController.navigate(route, navOptions(SaveStateOptions(saveState)))
    }

    fun push(route: String, allowReuse: Boolean) = navigateTo(route, allowReuse)

    fun navigateToBottomBarRoute(route: String, options: NavOptionsBuilder.() -> Unit) =
        navController.navigate(route, options)

    fun navigateToLogin() = push("sign-in_destination", false)

    fun openMediaPlayer(openPlayer: (Media) -> Unit, asset: Asset) = openAsset(openPlayer, asset)

    /**
     * Picks route arguments by the container's item type. Continue Watching gets a fixed query,
     * order 1 and 5 columns. Movie or show recommendations get the localized title, order 2 and 4
     * columns. Anything else gets order 3 and a column count by type, for example 2 for Portrait.
     * All three push with launchSingleTop on.
     */
    fun navigateToSeeAll(container: Container) {

        val key = container.template.itemType
        if (key == ItemType.ContinueWatching) {
            navigateTo(
                ViewAllRoute.buildRoute(
                    title = container.title,
                    query = "Continue Watching",
                    resultOrder = 1,
                    columns = 5,
                    container.isLiveContent,
                ),
                true,
            )
            // Without this return, Continue Watching would also fall into the else branch below
            // and navigate a second time.
            return
        }

        if (key == ItemType.MovieRecommendations || key == ItemType.ShowRecommendations) {
            navigateTo(
                ViewAllRoute.buildRoute(
                    title = resources.getString(R.string.moreLikeThis),
                    query = container.query,
                    resultOrder = 2,
                    columns = 4,
                    container.isLiveContent,
                ),
                true,
            )
        } else {
            val type = container.template.itemType
            navigateTo(
                ViewAllRoute.buildRoute(
                    title = container.title,
                    query = container.query,
                    resultOrder = 3,
                    columns = when (type) {
                        is ItemType.Category -> 3
                        is ItemType.Portrait -> 2
                        else -> 1
                    },
                    container.isLiveContent,
                ),
                true,
            )
        }
    }

    fun navigateToDetail(asset: Asset) {
        try {
            // Season, Cast and Trailer hit empty branches and do nothing; only Category and
            // ViewAll navigate with launchSingleTop on.
            when (asset) {
                is Category -> {
                    // Placeholders are swapped by plain text replacement; for id 42 and title News
                    // this yields category/42?type=<type name>&title=News.
                    navigateTo(
                        "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                            .replace("{categoryTitle}", asset.title)
                            .replace("{categoryId}", asset.id)
                            .replace("{categoryType}", asset.type.name),
                        true,
                    )
                }
                is Channel -> {
                    navigateTo("channel/{channelId}".replace("{channelId}", asset.id), saveState = false)
                }
                is Episode -> {
                    navigateTo(ShowRoute.buildRoute(assetId = asset.showId, seasonId = asset.seasonId, episodeId = asset.id), false)
                }
                is Movie -> {
                    // autoPlay is always false here, for example movie/42?autoPlay=false.
                    navigateTo("movie/{assetId}?autoPlay={autoPlay}".replace("{assetId}", asset.id).replace("{autoPlay}", false.toString()), false)
                }
                is Program -> {
                    navigateTo(ProgramRoute.buildProgramRoute(asset.channelId, asset.mediaId, asset.startTime, asset.endTime), false)
                }
                is Season -> {
                }
                is Cast,
                is Trailer,
                -> Unit
                is Show -> {
                    navigateTo(ShowRoute.buildRoute(assetId = asset.id, comingSoon = asset.isComingSoonContent), false)
                }
                is ViewAll -> {
                    navigateTo(
                        ViewAllRoute.buildRoute(
                            title = asset.title,
                            query = asset.action,
                            resultOrder = 3,
                            columns = 3,
                            isLiveContent = false,
                        ),
                        true,
                    )
                }
            }
        } catch (exp: Exception) {
            // Any exception from route building or navigation is printed and not rethrown, so
            // callers never see a failure.
            exp.printStackTrace()
        }
    }

    /**
     * Navigates to route as a single-top destination after popping back to the innermost start
     * destination, with the caller's builder setting the popUpTo options. For example, if the root
     * graph starts at a nested graph whose start is home, the stack is popped to home.
     */
    fun navigateToRoute(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        // Returns early when route is already the current destination, so nothing is pushed or
        // popped.
        if (route == navController.currentDestination?.route) return
        runCatching {
            navController.navigate(route) {
                var startDestination: NavDestination = navController.graph
                // Loops until startDestination is no longer a NavGraph. A null lookup makes the !!
                // throw, and runCatching absorbs that.
                while (startDestination is NavGraph) {
                    startDestination = startDestination.findNode(startDestination.startDestinationId)!!
                }
                // If that destination has no route, popUpTo is skipped but launchSingleTop still
                // applies.
                startDestination.route?.let { this.popUpTo(it, popUpToBuilder) }
                this.launchSingleTop = true
            }
        }
    }

    // Navigates up, rebuilding the task's back stack when the app was opened from a deep link
    // (NavController.navigateUp does both: it relaunches up to the deep link's parent, or pops).
    fun upPress() {
        navController.navigateUp()
        // Tracks the go-back event on every call, whether or not navigateUp moved anywhere.
        Analytics.getInstance().track(GoBackTracker)
    }

    companion object {
        @JvmStatic
        fun openAsset(openPlayer: (Media) -> Unit, asset: Asset) {
            // Only episodes and movies reach openPlayer; other asset types are ignored, and any
            // exception from building the media is printed.
            try {
                if (asset is Episode) {
                    // The cast gives the null a Show? type, so the call resolves to a createMedia
                    // form that takes a show and an episode.
                    openPlayer(createMedia(null as Show?, asset))
                } else if (asset is Movie) {
                    openPlayer(createMedia(asset))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }
}
