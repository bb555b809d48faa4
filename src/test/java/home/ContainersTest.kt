/*
 * Shows the home page's containers screen over the catalog. It checks what each module holds, that
 * a card opens its asset, and that the Movies rail fetches its next page. The view model is built
 * once per test instance from the home page's container list, and the screen's callbacks append to
 * the opened and seeAll lists that the tests read. Modules are looked up by container title, and
 * the first one with that title is the one checked.
 */
package home

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import app.theme.AppTheme
import app.usecase.AssetsFromContainerUseCase
import containers.ContainersScreen
import containers.ContainersViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ContainersTest {
    private val data = HomeData()
    private val home = data.page("page-home")
    private val viewModel = ContainersViewModel(
        home.containerList, AssetsFromContainerUseCase(data.favorites, data.content, data.assetHelper), data.preferences,
    )
    private val opened = mutableListOf<Asset>()
    private val seeAll = mutableListOf<Container>()

    @After
    fun stop() = data.stop()

    private fun show(): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme.ProvideTheme {
                ContainersScreen(viewModel, { opened += it }, {}, {}, { seeAll += it }, "", {}, false)
            }
        }
        // Settling before returning lets the first composition and loads start, but the checks
        // still poll through eventually.
        settle()
        return activity.window.decorView
    }

    /**
     * Throws NoSuchElementException until a module with that title exists, which eventually treats
     * as a reason to retry.
     */
    private fun module(title: String) = viewModel.moduleViewStateMap.values.map { it.value }.first { it.container.title == title }

    @Test
    fun `the home page shows the hero and the rails with the stand-in's items, and a card opens its asset`() {
        val root = show()

        eventually {
            assertEquals(listOf("m-1001", "s-2001"), module("Featured").items.map { it.id })
            assertEquals(listOf("m-1001", "m-1002", "m-1003", "m-1004"), module("Movies").items.map { it.id })
            // Movies shows four items with more remaining, which the paging test fetches.
            assertTrue(module("Movies").hasMorePage)
            assertEquals(listOf("s-2001", "s-3001"), module("Series").items.map { it.id })
            assertTrue(texts(root).containsAll(listOf("Movies", "Series", "See all")))
        }

        // the first card after the "Movies" header
        val nodes = semanticsNodes(root)
        // Nodes come depth first, so the first clickable node at or after the header is taken as
        // the rail's first card.
        val header = nodes.indexOfFirst { it.config.toString().contains("Movies") }
        // The click action is invoked directly rather than through a touch event.
        nodes.drop(header).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("m-1001"), opened.map { it.id })
    }

    @Test
    fun `the long rail loads its next page`() {
        show()
        eventually { assertTrue(module("Movies").hasMorePage) }
        val movies = module("Movies")

        // Fetching from the module's offset asks for the page after the items already loaded.
        viewModel.fetchFromContainer(movies.container, movies.offset)
        settle()

        eventually {
            // The module then holds only the new page, m-1005 and m-1006, and reports nothing
            // further to load.
            assertEquals(listOf("m-1005", "m-1006"), module("Movies").items.map { it.id })
            assertFalse(module("Movies").hasMorePage)
        }
    }
}
