/*
 * Drives the search screen through its text field and checks the view model's movie and series
 * results for two queries, each matching one title of one kind. The view model is assembled by
 * hand from HomeData's parts, and its show and movie detail lookups throw, so any opening of a
 * detail fails the test. Each search goes through the UI's SetText action, then the main looper is
 * advanced and settled before the results are read from the view model's state.
 */
package home

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.search.SearchScreen
import app.session.MovieDetailsQuery
import app.session.ShowRepositoryContract
import app.theme.AppTheme
import app.usecase.ConfigurationHolder
import app.usecase.ContentUseCase
import app.usecase.SearchMoviesImpl
import app.usecase.SearchSeriesImpl
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.feature.search.SearchViewModel

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * HomeActivity.current is not set here, since a plain ComponentActivity hosts the screen.
     */
    private val data = HomeData()

    @After
    fun stop() = data.stop()

    @Test
    fun `a query typed in the field finds the titles that match it and no other`() {
        val viewModel = SearchViewModel(
            ConfigurationHolder(data.control, 0), data.assetHelper, SearchMoviesImpl(data.content), SearchSeriesImpl(data.content),
            ContentUseCase(data.content),
            object : ShowRepositoryContract { override fun observeShowDetails(showId: String) = error("no click here") },
            object : MovieDetailsQuery { override fun getMovieDetails(movieId: String) = error("no click here") },
            data.preferences,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ProvideTheme { SearchScreen({}, {}, viewModel) } }
        settle()

        fun search(query: String) {
            // The field is found by its SetText action rather than by text, and it is looked up
            // again on each call because the tree is recomposed after each search.
            val field = semanticsNodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
            // Moves the main looper's clock a second ahead, so work the search posts with a delay
            // of up to that long can run before settling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            settle()
        }

        search("storm")
        eventually {
            // "storm" must give one movie and no series, and "sands" later the reverse, so the
            // second query also checks that the first one's movie result is gone.
            assertEquals(listOf("Desert Storm"), viewModel.moviesState.value.items.map { it.title })
            assertEquals(emptyList<String>(), viewModel.seriesState.value.items.map { it.title })
        }

        search("sands")
        eventually {
            assertEquals(emptyList<String>(), viewModel.moviesState.value.items.map { it.title })
            assertEquals(listOf("Sands of Time"), viewModel.seriesState.value.items.map { it.title })
        }
    }
}
