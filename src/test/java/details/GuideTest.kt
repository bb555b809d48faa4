/*
 * Builds the programme list view model over the catalog's channel and content use cases, shows its
 * screen in a Robolectric activity, and checks the channels, the programmes in order, the starting
 * index and the progress bars drawn on screen. With the looper paused, main-thread work runs only
 * when the looper is idled, so every check goes through a wait rather than reading state right
 * after setContent.
 */
package details

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme.AppTheme
import app.usecase.ContentRepositoryUseCase
import app.usecase.GetChannelsImpl
import cyneren.ProgramListScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/** The guide: a channel's programmes from the catalog, the live one marked by its progress. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GuideTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    @Test
    fun `the guide lists the first channel's programmes and marks the live one`() {
        val model = ProgramListViewModel(GetChannelsImpl(data.content), ContentRepositoryUseCase(data.content))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { ProgramListScreen(Page.EMPTY, model, {}, {}) } }

        // The block yields null while loading or while the programme list is still empty, so the
        // wait ends only on a loaded state with programmes.
        val state = awaitState(activity) { model.uiState.value.takeIf { !it.isLoading && it.programs.isNotEmpty() } }
        assertEquals(listOf("live-1", "live-2"), state.channels.map { it.id })
        assertEquals(listOf("Morning Bulletin", "World Report", "Midday News", "Business Hour", "Evening News"), state.programs.map { it.title })
        // Index 2 in the titles above is Midday News.
        assertEquals(2, state.startingProgramIndex)

        // On screen: the live programme's bar has gone part of the way, the others none or all of it.
        val texts = awaitTexts(activity) { "Midday News" in it }
        assertTrue(texts.toString(), "Business Hour" in texts)
        val progress = progressOf(activity)
        // The bounds are strict, so a bar at exactly 0 or exactly 1 does not count; exactly one
        // bar may fall between them.
        assertTrue(progress.toString(), progress.count { it > 0f && it < 1f } == 1)
    }
}
