/*
 * Checks that the My content screen, hosted on its own in a NavHost inside HomeActivity, picks up
 * a favourite added after the screen is already composed. The test first confirms the title is
 * absent, then writes the favourite through the shared HomeData and expects both the "Movies" tab
 * and the title.
 */
package home

import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import kotlinx.coroutines.runBlocking
import mycontent.myContentScreen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.cms.Page

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MyContentTest {
    private val data = HomeData().also { HomeActivity.current = it }

    @After
    fun stop() = data.stop()

    @Test
    fun `my content shows a favourite that was added`() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.setContent {
            AppTheme.ProvideTheme {
                // "my-content" is both the start route and the only destination, so the graph
                // shows just this screen; its callbacks are empty lambdas.
                NavHost(rememberNavController(), "my-content") { myContentScreen(Page.EMPTY, {}, {}, {}, {}) }
            }
        }
        settle()
        assertFalse(texts(activity.window.decorView).contains("Camel Race"))

        // getOrThrow fails the test on a lookup error and !! on a missing movie; runBlocking lets
        // the write finish before the screen is settled again.
        runBlocking { data.favorites.setFavorite(data.content.getMovie("m-1006").getOrThrow()!!, true) }
        settle()

        eventually { assertTrue(texts(activity.window.decorView).containsAll(listOf("Movies", "Camel Race"))) }
    }
}
