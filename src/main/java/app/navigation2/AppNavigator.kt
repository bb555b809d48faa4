package app.navigation2

import android.content.res.Resources
import android.os.Bundle

import androidx.core.view.f1_2
import androidx.room.r_2

import analytics.Analytics

import app.category2.ViewAllRoute

import com.google.accompanist.navigation.material.BottomSheetNavigator

import h0.l5_2

import app.navigation.programdetails.ProgramRoute

import q4.i0_2
import q4.t_2
import q4.v_2
import q4.w_2
import q4.z_2

import show.details.ShowDetailsRoute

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

import zf.g0_2

/**
 * Holds the nav controller, snackbar scaffold and resources, so screens can navigate by asset or
 * container and never build route strings themselves.
 */
class AppNavigator(
    val scaffoldState: l5_2,
    bottomSheetNavigator: BottomSheetNavigator,
    val navController: z_2,
    val snackbarManager: SnackbarManager,
    val resources: Resources,
    coroutineScope: g0_2,
) {

    /**
     * Shares navController, so auth-driven navigation and content navigation act on the same back
     * stack.
     */
    val authNavigator = AuthNavigator(navController)

    init {
        // Shows queued snackbar messages for as long as the scope is active.
        kotlin.jvm.internal.j_2.w(coroutineScope, null, 0, {
            r_2.h(snackbarManager.messages).collect(StateCollector(this@AppNavigator))
        }, 3)
    }

    fun navigateForAuthState(
        authState: AuthState,
        isInitialLaunch: Boolean,
        clearBackStack: Boolean,
        restoreState: Boolean,
    ) {
        authNavigator.navigate(authState, isInitialLaunch, clearBackStack, restoreState, null)
    }

    fun popBackIfNeeded() {
        // Acts only when navController.g.d is above 2. At 2 or below, nothing happens.
        if (navController.g.d > 2) {
            navController.o()
        }
    }

    fun navigateTo(route: String, saveState: Boolean) {
        // Every route goes through SaveStateOptions, so the saveState argument sets that option on
        // each call.
        navController.n(route, f1_2.P(SaveStateOptions(saveState)))
    }

    fun navigateToContainer(container: Container) {

        // ContinueWatching is checked first and returns early. It never reaches the branches below
        // and uses a fixed query in place of container.query.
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
            return
        }

        // Recommendation containers use the localized "more like this" title in place of
        // container.title, with result order 2 and 4 columns.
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
            // Columns by item type: Category gives 3, Portrait gives 2, any other type gives 1.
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

    fun navigateToAsset(asset: Asset) {
        // Any exception from building a route or navigating is printed and dropped, so the screen
        // stays where it is.
        try {
            when (asset) {
                is Category -> {
                    // Only Category and ViewAll navigate with saveState true. Every detail
                    // destination below passes false.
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
                    navigateTo(ShowDetailsRoute.buildRoute(showId = asset.showId, seasonId = asset.seasonId, episodeId = asset.id), false)
                }
                is Movie -> {
                    // autoPlay is always "false" from here. openAsset is the path that hands a
                    // movie to the player.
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
                    // Only shows pass isComingSoonContent.
                    navigateTo(ShowDetailsRoute.buildRoute(showId = asset.id, isComingSoonContent = asset.isComingSoonContent), false)
                }
                is ViewAll -> {
                    // ViewAll uses asset.action as its query and is never marked as live content.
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
            exp.printStackTrace()
        }
    }

    fun navigateToRoute(route: String, popUpToBuilder: i0_2.() -> Unit) {
        // A route equal to the current destination's route is ignored, so repeated taps don't
        // stack duplicates. Failures inside runCatching are dropped.
        if (route == navController.f()?.route) return
        runCatching {
            navController.k(route) {
                var startDestination: t_2 = navController.h()
                // Loops until startDestination is no longer a w_2. A null lookup makes the !!
                // throw, and runCatching absorbs that.
                while (startDestination is w_2) {
                    startDestination = startDestination.a(startDestination.c, true)!!
                }
                // A destination without a route sets no pop-up target.
                startDestination.route?.let { this.a(it, popUpToBuilder) }
                this.b = true
            }
        }
    }

    // Navigates up, rebuilding the task's back stack when the app was opened from a deep link.
    fun handleDeepLink() {
        if (navController.g() == 1) {
            val activity = navController.b
            val extras = activity?.intent?.extras
            // With no deep-link ids in the extras, the code climbs parents from the current
            // destination. A new task starts at the first parent whose c differs from the child
            // just left.
            if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                val currentDestination = navController.f()!!
                var childId = currentDestination.id
                var parent: w_2? = currentDestination.parent
                while (parent != null) {
                    if (parent.c != childId) {
                        val args = Bundle()
                        // The launching intent and its matched deep-link arguments are forwarded
                        // only when the activity's intent carries data.
                        if (activity != null && activity.intent != null && activity.intent.data != null) {
                            args.putParcelable(
                                "android-support-nav:controller:deepLinkIntent",
                                activity.intent,
                            )
                            val graph = navController.c_4!!
                            val matchingDeepLink = graph.matchDeepLink(q4.r_2(activity.intent))
                            if (matchingDeepLink != null) {
                                args.putAll(
                                    matchingDeepLink.a.addInDefaultArgs(
                                        matchingDeepLink.c,
                                    ),
                                )
                            }
                        }

                        val builder = q4.p(navController)
                        val parentId = parent.id
                        // Cleared so the rebuilt task holds only this parent.
                        builder.d.clear()
                        builder.d.add(q4.p.a_2(parentId, null))
                        if (builder.c != null) builder.c()
                        builder.b.putExtra(
                            "android-support-nav:controller:deepLinkExtras",
                            args,
                        )
                        builder.a().i()
                        // The current activity finishes once the new task is started. The break
                        // keeps it to the first qualifying parent. If no parent qualifies, nothing
                        // is started.
                        activity?.finish()
                        break
                    }
                    childId = parent.id
                    parent = parent.parent
                }
            } else if (navController.f) {
                val navIntent = activity!!.intent
                val navExtras = navIntent.extras!!
                val deepLinkIds = navExtras
                    .getIntArray("android-support-nav:controller:deepLinkIds")!!
                    .toMutableList()
                val deepLinkArgs = navExtras
                    .getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                // Remove the graph from the IDs as we have the tree to the current destination
                var previousDestinationId: Int = deepLinkIds.removeLast()
                // Dropping the last args entry keeps deepLinkArgs aligned with deepLinkIds, so
                // index i matches in the loop below.
                if (deepLinkArgs != null) {
                    deepLinkArgs.removeLast()
                }

                // With a single id in the list, nothing remains to rebuild and nothing is started.
                if (deepLinkIds.isNotEmpty()) {
                    val destination = q4.j_2.d(navController.h(), previousDestinationId)
                    // When the removed id is a w_2, it is swapped for the id of the last
                    // destination in the sequence. Only then can it match the current destination.
                    if (destination is w_2) {
                        previousDestinationId = generateSequence(
                            destination.a(destination.c, true),
                            v_2.a,
                        ).last().id
                    }

                    // Verify that the current destination can be navigated to from the last entry of the deep linked ids
                    val currentDestination = navController.f()
                    if (currentDestination != null && previousDestinationId == currentDestination.id) {
                        // Collect the different argument Bundles
                        val builder = q4.p(navController)
                        val globalArgs = f1_2.p("android-support-nav:controller:deepLinkIntent" to navIntent)
                        // Deep Link specific args
                        navExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                            ?.let { globalArgs.putAll(it) }

                        // Put the Bundle of global and deep link specific arguments back into the Intent
                        builder.b.putExtra("android-support-nav:controller:deepLinkExtras", globalArgs)

                        // Each id is paired with the args at the same index. When the args list
                        // was absent, every id gets null.
                        deepLinkIds.forEachIndexed { i, id ->
                            builder.d.add(q4.p.a_2(id, deepLinkArgs?.get(i)))
                            if (builder.c != null) builder.c()
                        }

                        builder.a().i()
                        activity.finish()
                    }
                }
            }
        } else {
            navController.o()
        }
        // Tracked on every call, whichever branch ran, including calls that started nothing.
        Analytics.getInstance().track(GoBackTracker)
    }

    companion object {
        @JvmStatic
        fun openAsset(openPlayer: (Media) -> Unit, asset: Asset) {
            // Only Episode and Movie reach openPlayer. Other assets are ignored. An Episode is
            // built with a null Show. Exceptions are printed and dropped.
            try {
                if (asset is Episode) {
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
