/*
 * Drives the movie detail screen over the catalog, the local store and the download engine in
 * three cases: a catalog movie and its favourite toggle, an id the catalog lacks, and a download.
 * Each test builds the view model by hand with the same use cases, differing only in the asset id
 * and in the downloads map handed to MovieDetails. It then shows the screen in a Robolectric
 * activity and waits for screen text or view-model state before acting or asserting.
 */
package details

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.contentdetail2.MovieDetailsScreen
import app.contentdetail2.MovieDetailsViewModel
import app.theme.AppTheme
import app.usecase.AccountHolder
import app.usecase.GetAssetRecommendations
import app.usecase.KindedAssetAction
import app.usecase.MovieDetails
import app.usecase.WatchProgressHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import tv.accedo.elevate.domain.model.cms.Page

/** A movie's detail from the catalog, and its favourite kept in the local store. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MovieDetailsTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    @Test
    fun `a movie's detail shows its title, play and favourite, and the favourite is stored`() {
        // An empty downloads map goes to MovieDetails here, since this test downloads nothing.
        val model = MovieDetailsViewModel(
            Page.EMPTY, "m-1001", false, KindedAssetAction(data.downloads, 3), data.network, data.assetHelper,
            MovieDetails(data.favorites, data.content, MutableStateFlow(emptyMap())), GetAssetRecommendations(data.content),
            WatchProgressHolder(data.favorites, 0), AccountHolder(data.accounts, 0), data.analytics,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { MovieDetailsScreen(model, {}, {}, {}, {}, {}, {}, true, {}, false) } }

        awaitTexts(activity) { "The Long Road" in it && "Play" in it && "favorite" in it }

        // The favourite is read back from the local store below, not only from the view model, so
        // the tap must have reached storage.
        click(activity, "favorite")
        // The first emission of observeFavoriteAssets(false) is read on each try; an empty list
        // becomes null, so the wait retries until the favourite is stored.
        val stored = awaitState(activity) { runBlocking { data.localStore.observeFavoriteAssets(false).first() }.takeIf { it.isNotEmpty() } }
        assertTrue(stored.toString(), stored.map { it.id } == listOf("m-1001"))
        // The view model's own flag must also turn true; takeIf turns false into null so the wait
        // keeps going.
        awaitState(activity) { model.uiStateFlow.value.movie.isFavorite.takeIf { it } }
    }

    @Test
    fun `a movie the catalog lacks ends its loading with the error, and offers no actions`() {
        // m-none is an id the catalog has no movie for.
        val model = MovieDetailsViewModel(
            Page.EMPTY, "m-none", false, KindedAssetAction(data.downloads, 3), data.network, data.assetHelper,
            MovieDetails(data.favorites, data.content, MutableStateFlow(emptyMap())), GetAssetRecommendations(data.content),
            WatchProgressHolder(data.favorites, 0), AccountHolder(data.accounts, 0), data.analytics,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { MovieDetailsScreen(model, {}, {}, {}, {}, {}, {}, true, {}, false) } }

        // The wait ends on isError alone; the assertions then require loading to have ended and no
        // actions to be offered.
        val state = awaitState(activity) { model.uiStateFlow.value.takeIf { it.isError } }
        assertFalse(state.isLoading)
        assertEquals(emptyList<Any>(), model.actionsState.value.actions)
    }

    @Test
    fun `tapping download completes the movie's download, and its button shows it`() {
        // The same downloads flow goes to MovieDetails and is read by the test, so what the engine
        // writes is both what the screen shows and what is checked.
        val downloads = data.downloads.downloadFileHelper.downloads
        val model = MovieDetailsViewModel(
            Page.EMPTY, "m-1001", false, KindedAssetAction(data.downloads, 3), data.network, data.assetHelper,
            MovieDetails(data.favorites, data.content, downloads), GetAssetRecommendations(data.content),
            WatchProgressHolder(data.favorites, 0), AccountHolder(data.accounts, 0), data.analytics,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { MovieDetailsScreen(model, {}, {}, {}, {}, {}, {}, true, {}, false) } }

        awaitTexts(activity) { "The Long Road" in it && "Downloads" in it }
        click(activity, "Downloads")
        // The entry keyed by the asset id must be a DownloadItem with the movie's title in the
        // Completed state; any other value, title or state keeps the wait going.
        awaitState(activity) { (downloads.value["m-1001"] as? DownloadItem)?.takeIf { it.title == "The Long Road" && it.state == DownloadState.Completed } }
        // the button's ring shows the completed download
        awaitState(activity) { progressOf(activity).takeIf { 1f in it } }
    }
}
