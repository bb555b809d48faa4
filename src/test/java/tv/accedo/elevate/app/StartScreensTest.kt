package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.boundsOf
import details.click
import details.laidOutNodes
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** From the started program on a tall screen: the home hero, a detail's title, a show's downloads row, the profile page. */
@Config(qualifiers = "w411dp-h1400dp")
abstract class ScreensCase : AccountCase() {
    /** The colour the text [text] is drawn in, over the black page. */
    protected fun ComponentActivity.drawnColor(text: String): Color {
        val node = laidOutNodes(this).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color.compositeOver(Color.Black)
    }

    /** Clicks the clickable named [label] (by its description) that follows the text [text] on screen. */
    protected fun ComponentActivity.clickAfter(text: String, label: String) {
        val nodes = laidOutNodes(this)
        nodes.drop(nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
            .first { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}

class StartHeroTest : ScreensCase() {
    @Test
    fun `the home hero's picture fills its height, and a movie's detail shows its title and info line light on the dark page`() {
        val activity = startOnHome()
        activity.awaitLaidOut { "Movies" in it }
        val hero = activity.cards().first().boundsInRoot
        assertTrue("hero $hero", hero.height > 0.8f * (boundsOf(activity, "Movies").top - hero.top))

        activity.cards("Movies").first().config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { "favorite" in it && "2019 | PG | 90 min" in it }
        for (text in listOf("The Long Road", "2019 | PG | 90 min")) assertTrue(text, activity.drawnColor(text).luminance() > 0.3f)
    }
}

class StartDownloadedShowTest : ScreensCase() {
    @Test
    fun `a show's downloaded episode is listed under the show's title and summary on the downloads page, and plays from it`() {
        val activity = startOnHome()
        activity.cards("Series").first().config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { "Sands of Time 1.1" in it }
        activity.clickAfter("Sands of Time 1.1", "Downloads")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "More" in it }
        click(activity, "More")
        activity.awaitLaidOut { "Downloads" in it }
        click(activity, "Downloads")
        activity.awaitLaidOut { texts -> listOf("Sands of Time", "1 episodes", "256.0 KB").all { it in texts } }
        assertTrue(listOf("Sands of Time", "1 episodes").all { boundsOf(activity, it).width > 0f })

        click(activity, "Sands of Time")
        activity.awaitLaidOut { "Sands of Time 1.1" in it }
        click(activity, "Sands of Time 1.1")
        val intent = awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PlayerActivity::class.java.name } }
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        awaitState(player) { player.videoView.isPlaying.takeIf { it } }
    }
}

class StartProfileTest : ScreensCase() {
    @Test
    fun `the profile page opens the language picker, turns Wi-Fi-only downloads on and off, and signs the user out`() {
        val activity = signedIn(backend, "7701234569")
        activity.awaitLaidOut { "Profile" in it }
        click(activity, "Profile")
        activity.awaitLaidOut { "Download only on Wi-Fi" in it && "English" in it }
        click(activity, "English")
        activity.awaitLaidOut { "العربية" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "Download only on Wi-Fi" in it }

        for (state in listOf(ToggleableState.On, ToggleableState.Off)) {
            laidOutNodes(activity).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            awaitState(activity) { laidOutNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == state } }
        }
        click(activity, "Sign out")
        awaitState(activity) { (FirebaseAuth.getInstance().currentUser == null && !activity.viewModel.authStateFlow.value.isLoggedIn).takeIf { it } }
    }
}
