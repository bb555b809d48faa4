/*
 * Opens the programme detail screen for channel live-1 with a window of one day either side of
 * now, once with a programme id and once with none. The helper builds the view model from the
 * catalog's use cases. Each test shows the screen in a Robolectric activity, waits for the view
 * model to hold a programme, and then checks the screen against it.
 */
package details

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.feature.programdetails.ProgramDetailsScreen
import app.feature.programdetails.ProgramDetailsViewModel
import app.theme.AppTheme
import app.usecase.AccountHolder
import app.usecase.GetAssetRecommendations
import app.usecase.ProgramDetailsUseCase
import app.usecase.WatchProgressHolder
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import tv.accedo.elevate.domain.model.cms.Page

/** A programme's detail: found by its id in the channel's day, with its time range. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProgramDetailsTest {
    private val data = DetailsData()

    @After
    fun stop() = data.stop()

    private fun model(programId: String): ProgramDetailsViewModel {
        // 86_400_000 ms is 24 hours, so the window runs from a day before now to a day after.
        val now = System.currentTimeMillis()
        return ProgramDetailsViewModel(
            Page.EMPTY, "live-1", programId, now - 86_400_000, now + 86_400_000,
            GetAssetRecommendations(data.content), ProgramDetailsUseCase(data.favorites, data.content),
            data.assetHelper, WatchProgressHolder(data.favorites, 0), AccountHolder(data.accounts, 0), data.analytics,
        )
    }

    @Test
    fun `a programme's detail shows its title and time range`() {
        val model = model("p-live-1-4")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { ProgramDetailsScreen(model, {}, {}, {}, {}, {}, {}, true, false) } }

        // The programme has an empty id until it loads, so the block yields null until then.
        val program = awaitState(activity) { model.viewState.value.program.takeIf { it.id.isNotEmpty() } }
        // The expected text is built from the loaded times in the test's default timezone; for
        // example 12:00 and 13:00 give "12:00 - 13:00", which must appear verbatim among the
        // screen's texts.
        val format = SimpleDateFormat("H:mm", Locale.ROOT)
        val range = "${format.format(program.startTime)} - ${format.format(program.endTime)}"
        val texts = awaitTexts(activity) { "Business Hour" in it }
        assertTrue(texts.toString(), range in texts)
        // 3_600_000 ms is one hour.
        assertEquals(3_600_000L, program.endTime - program.startTime)
    }

    @Test
    fun `without a programme id the channel's live programme is shown with its play action`() {
        val model = model("")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { ProgramDetailsScreen(model, {}, {}, {}, {}, {}, {}, true, false) } }

        // With an empty id, the view model must settle on Midday News; the empty title maps to
        // null so the wait continues until then.
        assertEquals("Midday News", awaitState(activity) { model.viewState.value.program.title.ifEmpty { null } })
        awaitTexts(activity) { "Play" in it }
    }
}
