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
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import show.details.ShowDetailsRoute
import tv.accedo.elevate.domain.model.cms.Page

/** A show's detail: its seasons from the catalog, and the episodes of the season picked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class ShowDetailsTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    @Test
    fun `the season picker opens with its event, and picking season 2 lists season 2's episodes`() {
        val holder = WatchProgressHolder(data.favorites, 0)
        val model = ShowDetailsViewModel(
            Page.EMPTY, "s-2001", "", "", false,
            GetEpisodesImpl(data.favorites, data.content, MutableStateFlow(emptyMap())), holder, data.network, data.assetHelper,
            GetShowDetails(data.favorites, data.content), GetAssetRecommendations(data.content), AccountHolder(data.accounts, 0),
            GetEpisodeImpl(data.content), holder, data.analytics, data.preferences, KindedAssetAction(data.downloads, 4),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { ShowDetailsRoute(model, {}, {}, {}, {}, {}, false, {}) } }

        awaitTexts(activity) { "Sands of Time 1.1" in it && "Season 1" in it }
        // the picker opens with its season.change event, and season 2 is picked from it
        val events = mutableListOf<String>()
        val analytics = Analytics2.value
        Analytics2.value = AnalyticsImpl(arrayListOf(object : Tracker {
            override fun isEnabled() = false
            override fun start() {}
            override fun trackEvent(event: Event2) { events += event.name }
            override fun trackException(event: Event2) {}
            override fun dispatch(priority: Int) {}
            override suspend fun setMuid(muid: String) {}
        }), null)
        click(activity, "Dropdown menu")
        awaitState(activity) { events.takeIf { "season.change" in it } }
        Analytics2.value = analytics
        click(activity, "Season 2")

        val texts = awaitTexts(activity) { "Sands of Time 2.1" in it }
        assertEquals(listOf("Sands of Time 2.1", "Sands of Time 2.2", "Sands of Time 2.3"), texts.filter { it.startsWith("Sands of Time ") })
        assertEquals("Season 2", texts.first { it.startsWith("Season ") })
    }
}
