/*
 * Hosts the modular, category and view-all destinations in a NavHost inside HomeActivity, whose
 * factories draw on this test's HomeData. It checks listing contents, see-all navigation and
 * paging. The open lambda navigates only for Movie assets, to a movie route whose destination
 * draws nothing, so a test reads a click's outcome from the nav controller's current destination
 * and arguments. host settles once and returns the window's decor view for the text and semantics
 * helpers.
 */
package home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.category.ViewAllViewModel
import app.category2.ViewAllRoute
import app.theme.AppTheme
import category.CategoryContent
import category.ListingContent
import category.categoryArguments
import category.listingArguments
import category.listingRoute
import cmspage.PageContent
import cmspage.PageIdArgument
import androidx.compose.runtime.mutableStateOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Movie

/**
 * The modular page, the category page and the view-all listing as the navigation graph hosts them
 * (through the glue it imports); a click navigates the way the app navigator does for each asset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ListingTest {
    /**
     * The data is assigned to HomeActivity.current during field initialisation, before any
     * activity is built, because the activity's factories read it when creating view models.
     */
    private val data = HomeData().also { HomeActivity.current = it }
    /**
     * Assigned inside composition by host, so it can be read only after setContent has composed.
     */
    private lateinit var nav: NavHostController

    @After
    fun stop() = data.stop()

    private fun host(start: String): View {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Non-movie assets are ignored; a movie navigates with autoPlay false, so m-1006 gives
        // movie/m-1006?autoPlay=false.
        val open = { asset: tv.accedo.elevate.domain.model.Asset -> if (asset is Movie) nav.navigate("movie/${asset.id}?autoPlay=false") }
        activity.setContent {
            nav = rememberNavController()
            AppTheme.ProvideTheme {
                NavHost(nav, start) {
                    composable("page/{pageId}", listOf(navArgument("pageId", PageIdArgument))) {
                        // Of the page's callbacks, only open and see-all navigate; see-all builds
                        // the view-all route from the container's title, query and live flag.
                        PageContent(
                            open, {}, {}, { nav.navigate(ViewAllRoute.buildRoute(it.title, it.query, 3, 2, it.isLiveContent)) },
                            true, {}, {}, mutableStateOf<AuthState>(AuthState.Anonymous), {}, false, data.page("page-home"),
                        )(it)
                    }
                    composable("category/{categoryId}?type={categoryType}&title={categoryTitle}", categoryArguments) {
                        CategoryContent(data.page("page-category"), {}, open)(it)
                    }
                    composable(listingRoute, listingArguments) { ListingContent(data.page("page-view-all"), {}, open, open, false)(it) }
                    // An empty destination: reaching it shows the navigation happened without
                    // rendering a movie screen.
                    composable("movie/{assetId}?autoPlay={autoPlay}") {}
                }
            }
        }
        settle()
        return activity.window.decorView
    }

    @Test
    fun `a category page lists its items, and a click opens the movie's route`() {
        val root = host("category/pl-family?type=MOVIE&title=Family")
        eventually { assertTrue(texts(root).containsAll(listOf("Family", "The Long Road", "Camel Race"))) }

        // Camel Race must lead to m-1006, the asset id checked below.
        click(root, "Camel Race")

        eventually {
            // currentDestination reports the route pattern, not the filled-in path, so the id is
            // read from the back stack entry's arguments.
            assertEquals("movie/{assetId}?autoPlay={autoPlay}", nav.currentDestination?.route)
            assertEquals("m-1006", nav.currentBackStackEntry?.arguments?.getString("assetId"))
        }
    }

    @Test
    fun `see all opens view-all with that container's items`() {
        val root = host("page/page-home")
        eventually { assertTrue(texts(root).contains("See all")) }
        val seeAll = semanticsNodes(root).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "See all" }
        }
        // a tap at the text's place in the window, delivered to the compose view in its own coordinates
        val center = seeAll.boundsInWindow.let { androidx.compose.ui.geometry.Offset(it.center.x, it.top + 2) }
        val view = composeView(root)
        // The compose view's position in the window, subtracted from each event so that its
        // coordinates are relative to the view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            // Down and up use the same point, one after the other.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, center.x, center.y, 0).apply {
                offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            })
        }
        settle()

        eventually { assertEquals(listingRoute, nav.currentDestination?.route) }
        // The provider is keyed on the current back stack entry, so it reads the ViewModel store
        // of the listing destination.
        val listing = ViewModelProvider(nav.currentBackStackEntry!!)[ViewAllViewModel::class.java]
        eventually {
            assertEquals("Movies", listing.uiState.value.title)
            // four a page: the grid asks for the second page once its end shows
            assertEquals(listOf("m-1001", "m-1002", "m-1003", "m-1004", "m-1005", "m-1006"), listing.uiState.value.items.map { it.id })
        }
    }

    @Test
    fun `a recommendations view-all asks the recommendations again at the end of its list`() {
        // Opens a recommendations listing for m-1001 directly as the start destination.
        host(ViewAllRoute.buildRoute("More like this", "m-1001", 2, 4, false))
        val listing = ViewModelProvider(nav.currentBackStackEntry!!)[ViewAllViewModel::class.java]
        // the titles that share a genre with The Long Road: more than a page of four, all shown at once
        val similar = listOf("m-1002", "m-1004", "m-1005", "m-1006", "s-2001")
        eventually { assertEquals(similar, listing.uiState.value.items.map { it.id }) }
        // Another 40 settle rounds, about two seconds, give any further request time to land
        // before the list is checked again.
        settle(40)
        with(listing.uiState.value) {
            assertEquals(similar, items.map { it.id })
            assertFalse(isError)
            // The five items stay as they were and show no error, while hasMorePage is still true.
            assertTrue(hasMorePage)
        }
    }
}
