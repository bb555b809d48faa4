/*
 * Opens show s-2001 through its route, with the view model built from the catalog, favourites and
 * download engine, and checks playback, the season picker and downloads. The open helper passes
 * one WatchProgressHolder to both slots that take it. It also hands the engine's downloads flow to
 * the episode use case, so the episode rows reflect what the engine writes. Played media go to a
 * callback each test supplies.
 */
package details

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.showdetail.tabs.ShowDetailsViewModel
import app.theme.AppTheme
import app.usecase.AccountHolder
import app.usecase.GetAssetRecommendations
import app.usecase.GetEpisodeImpl
import app.usecase.GetEpisodesImpl
import app.usecase.GetShowDetails
import app.usecase.KindedAssetAction
import app.analytics.Analytics2
import app.analytics.AnalyticsImpl
import app.analytics.Event2
import app.analytics.Tracker
import app.usecase.WatchProgressHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import show.details.ShowDetailsRoute
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

/** The show s-2001 on screen as the navigation graph opens it, without autoPlay, its episodes' downloads from the engine. */
private fun DetailsData.open(onMediaClick: (Media) -> Unit): ComponentActivity {
    val holder = WatchProgressHolder(favorites, 0)
    val model = ShowDetailsViewModel(
        Page.EMPTY, "s-2001", "", "", false,
        GetEpisodesImpl(favorites, content, downloads.downloadFileHelper.downloads), holder, network, assetHelper,
        GetShowDetails(favorites, content), GetAssetRecommendations(content), AccountHolder(accounts, 0),
        GetEpisodeImpl(content), holder, analytics, preferences, KindedAssetAction(downloads, 4),
    )
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    // onMediaClick receives each media the route reports as played.
    activity.setContent { AppTheme.ProvideTheme { ShowDetailsRoute(model, {}, {}, onMediaClick, {}, {}, false, {}) } }
    return activity
}

/** A show's detail: its seasons from the catalog, the episodes of the season picked, played and downloaded from their rows. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class ShowDetailsTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    @Test
    fun `the show opens without playing, and each episode of its season plays with the season's next episode offered`() {
        val played = mutableListOf<Media>()
        // Every play is collected, so the test can check both that opening plays nothing and the
        // order of later plays.
        val activity = data.open { played += it }
        // Waiting for the second episode and a duration text ensures season 1's rows are drawn
        // before anything is tapped.
        awaitTexts(activity) { "Sands of Time 1.2" in it && "45 min" in it }
        assertEquals(emptyList<Media>(), played)

        clickInRow(activity, "Sands of Time 1.1")
        clickInRow(activity, "Sands of Time 1.2")
        // Both taps must have reached the callback; each media is cast to EpisodeMedia, so any
        // other kind would throw.
        val episodes = awaitState(activity) { played.takeIf { it.size == 2 } }.map { it as EpisodeMedia }
        assertEquals(listOf("e-2001-1-1", "e-2001-1-2"), episodes.map { it.asset.id })
        // Episode 1.1's next is 1.2, while 1.2 reports none, so the chain stops at the end of
        // season 1 even though season 2 exists.
        assertEquals("e-2001-1-2", episodes[0].next()?.asset?.id)
        assertFalse(episodes[1].hasNext())
    }

    @Test
    fun `the season picker opens with its event, and picking season 2 lists season 2's episodes`() {
        val activity = data.open {}

        awaitTexts(activity) { "Sands of Time 1.1" in it && "Season 1" in it }
        // the picker opens with its season.change event, and season 2 is picked from it
        val events = mutableListOf<String>()
        // The global Analytics2 value is swapped for one whose tracker only records event names,
        // then restored once season.change arrives.
        val analytics = Analytics2.value
        Analytics2.value = AnalyticsImpl(arrayListOf(object : Tracker {
            override fun isEnabled() = false
            override fun start() {}
            override fun trackEvent(event: Event2) { events += event.name }
            override fun trackException(event: Event2) {}
            override fun dispatch(priority: Int) {}
            override suspend fun setMuid(muid: String) {}
        }), null)
        // Only the picker's opening is recorded, since the original analytics is back before
        // Season 2 is clicked.
        click(activity, "Dropdown menu")
        awaitState(activity) { events.takeIf { "season.change" in it } }
        Analytics2.value = analytics
        click(activity, "Season 2")

        val texts = awaitTexts(activity) { "Sands of Time 2.1" in it }
        // Only episode titles start with "Sands of Time ", so exactly the three season 2 titles,
        // in order, must be on screen, with none from season 1.
        assertEquals(listOf("Sands of Time 2.1", "Sands of Time 2.2", "Sands of Time 2.3"), texts.filter { it.startsWith("Sands of Time ") })
        // The first text starting "Season " must now read Season 2.
        assertEquals("Season 2", texts.first { it.startsWith("Season ") })
    }
}

/** An episode's download, in a process of its own: the download engine runs on past the test. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class EpisodeDownloadTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    @Test
    fun `an episode's download from its row completes in the download engine`() {
        val activity = data.open {}
        awaitTexts(activity) { "Sands of Time 1.1" in it }
        // The wait below expects e-2001-1-1, the first episode, to be the one downloaded by this
        // tap.
        click(activity, "Downloads")
        val downloads = data.downloads.downloadFileHelper.downloads
        // The entry must be a DownloadItemEpisode in the Completed state; until then the block
        // yields null.
        val item = awaitState(activity) { (downloads.value["e-2001-1-1"] as? DownloadItemEpisode)?.takeIf { it.state == DownloadState.Completed } }
        // The completed item must carry its show id and season number, checked together as a pair.
        assertEquals("s-2001" to 1, item.showId to item.seasonNumber)
    }
}
