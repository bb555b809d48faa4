/*
 * Checks what the started app draws as well as what it lays out. ScreensCase builds on AccountCase
 * and adds four helpers: drawnColor reads the colour of a text's layout, pixelAt renders the
 * window and samples one point, isPicture judges that pixel by its saturation, and clickAfter
 * finds a described control by where it sits after a text. The hero and downloads tests run with
 * native graphics, so pixelAt sees real pixels.
 */
package tv.accedo.elevate.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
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
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** From the started program on a tall screen: the home hero, a detail's title, a show's downloads row, the profile page. */
@Config(qualifiers = "w411dp-h1400dp")
abstract class ScreensCase : AccountCase() {
    /** The colour the text [text] is drawn in, over the black page. */
    protected fun ComponentActivity.drawnColor(text: String): Color {
        // Matches the first laid-out node that has a Text element equal to text; a text found only
        // inside a longer string does not count.
        val node = laidOutNodes(this).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult appends the node's layouts to the list, and single() demands exactly
        // one.
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // Compositing over black judges a translucent colour as the page shows it: white at half
        // alpha becomes sRGB 0.5 grey, whose luminance is about 0.21, below the tests' 0.3.
        return layouts.single().layoutInput.style.color.compositeOver(Color.Black)
    }

    /** The colour drawn at [at] in the activity's window. */
    protected fun ComponentActivity.pixelAt(at: Offset): Int {
        val view = window.decorView
        // A fresh bitmap is drawn on every call, so each sample shows the current frame. A view
        // that has not been measured has zero size, and createBitmap then throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return bitmap.getPixel(at.x.toInt(), at.y.toInt())
    }

    /** Whether [pixel] is of a stand-in's picture (a vivid colour), not of the page or of an empty picture (grey). */
    protected fun isPicture(pixel: Int) = FloatArray(3).also { AndroidColor.colorToHSV(pixel, it) }[1] > 0.3f

    /** Clicks the clickable named [label] (by its description) that follows the text [text] on screen. */
    protected fun ComponentActivity.clickAfter(text: String, label: String) {
        val nodes = laidOutNodes(this)
        // indexOfFirst gives -1 when the text is absent, and drop(-1) then throws. Otherwise the
        // search for the description starts at the text's own node.
        nodes.drop(nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
            .first { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/**
 * Native graphics mode lets view.draw in pixelAt produce real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHeroTest : ScreensCase() {
    @Test
    fun `the home hero's picture fills its height and is drawn, and a movie's detail shows its title and info line light on the dark page`() {
        val activity = startOnHome()
        activity.awaitLaidOut { "Movies" in it }
        val hero = activity.cards().first().boundsInRoot
        // The hero must fill more than four fifths of the gap from its top to the Movies header:
        // with tops at 0 and 500, its height must exceed 400.
        assertTrue("hero $hero", hero.height > 0.8f * (boundsOf(activity, "Movies").top - hero.top))
        // The wait ends only once all three centre pixels are vivid, that is, after the pictures
        // have loaded.
        val pictures = awaitState(activity) {
            listOf(activity.cards().first(), activity.cards("Movies")[0], activity.cards("Movies")[1])
                .map { activity.pixelAt(it.boundsInWindow.center) }.takeIf { pixels -> pixels.all(::isPicture) }
        }
        assertTrue("pictures $pictures", pictures[1] != pictures[2])

        activity.cards("Movies").first().config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { "favorite" in it && "2019 | PG | 90 min" in it }
        for (text in listOf("The Long Road", "2019 | PG | 90 min")) assertTrue(text, activity.drawnColor(text).luminance() > 0.3f)
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDownloadedShowTest : ScreensCase() {
    @Test
    fun `a show's downloaded episode is listed with its picture under the show's title and summary on the downloads page, and plays from it`() {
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
        val row = laidOutNodes(activity).first { SemanticsActions.OnClick in it.config && "Sands of Time" in it.texts() }.boundsInWindow
        // Samples half the row's height in from its left edge, at mid-height. That point is the
        // centre of a square thumbnail at the row's start: a row 80 high gives x = left + 40.
        awaitState(activity) { isPicture(activity.pixelAt(Offset(row.left + row.height / 2, row.center.y))).takeIf { it } }

        click(activity, "Sands of Time")
        activity.awaitLaidOut { "Sands of Time 1.1" in it }
        click(activity, "Sands of Time 1.1")
        // nextStartedActivity hands back queued intents one at a time, so polling skips any intent
        // that does not target PlayerActivity.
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

        // Each round clicks the first toggleable node once and waits for that round's state. The
        // Wi-Fi setting therefore has to start off for the first click to yield On.
        for (state in listOf(ToggleableState.On, ToggleableState.Off)) {
            laidOutNodes(activity).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            awaitState(activity) { laidOutNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == state } }
        }
        click(activity, "Sign out")
        // The wait ends only when sign-out has cleared both Firebase's current user and the view
        // model's auth state.
        awaitState(activity) { (FirebaseAuth.getInstance().currentUser == null && !activity.viewModel.authStateFlow.value.isLoggedIn).takeIf { it } }
    }
}
