package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.click
import details.tap
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * From the started program: a user who has just subscribed by voucher unlocks an OSN title (the stand-in activates OSN),
 * plays a STARZPLAY title with the partner's content token, and finds the subscription's end date in the settings.
 */
@RunWith(RobolectricTestRunner::class)
class StartOsnTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    @Test
    fun `a subscriber's OSN title is unlocked by the OSN activation, a STARZPLAY title plays with its content token, and the settings show the end date`() {
        val activity = signedIn(backend, "7701234567")
        activity.awaitLaidOut { "Log out" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "Home" in it }
        click(activity, "Home")
        activity.awaitLaidOut { "Movies" in it }
        // the rail's second card: Desert Storm, an OSN title (the stand-in's pl-movies)
        activity.cards("Movies")[1].config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { "Desert Storm" in it && "Subscribe to watch" in it }
        click(activity, "Subscribe to watch")
        activity.awaitLaidOut { "I have a voucher" in it }
        click(activity, "I have a voucher")
        activity.awaitLaidOut { it.count { text -> text == "I have a voucher" } > 1 }
        activity.clickLast("I have a voucher")
        activity.awaitLaidOut { "Redeem" in it }
        activity.type("WELCOME2024")
        activity.clickLast("Redeem")
        activity.awaitLaidOut { "Congratulations, welcome to Premium!" in it }
        click(activity, "OK")

        // the title's detail again, now open to the subscriber
        activity.awaitLaidOut { "Desert Storm" in it && "Watch on OSN+" in it }
        click(activity, "Watch on OSN+")
        activity.awaitLaidOut { "Unlock OSN+ access" in it }
        click(activity, "Get OSN+")
        awaitState(activity) {
            shadowOf(activity).nextStartedActivity?.takeIf { it.dataString == "https://play.google.com/store/apps/details?id=com.osn.go" }
        }

        activity.awaitLaidOut { "Unlock OSN+ access" !in it }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "See all" in it }
        tap(activity, "See all")
        // the Movies rail's fourth title: Blue Harbour, a STARZPLAY title
        awaitState(activity) { activity.cards().takeIf { it.size >= 6 } }[3].config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { "Blue Harbour" in it && "Play" in it }
        activity.clickLast("Play")
        val intent = awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PlayerActivity::class.java.name } }
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val result = awaitState(player) { player.viewModel.playbackStateFlow.value as? PlaybackResult.SuccessStarzplay }
        assertTrue(result.contentToken!!.startsWith("sp-sp-1004-"))
        assertEquals("7e5a9c41-3b2d-4f60-9a1e-2c8d4b6f1004", result.kid)
        awaitState(player) { player.videoView.currentSource?.url?.takeIf { it.endsWith("/m-1004/manifest.mpd") } }

        // the settings show when the voucher's thirty days end (back from the title, and from the rail's page)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "Blue Harbour" !in it }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "More" in it }
        click(activity, "More")
        activity.awaitLaidOut { "Settings" in it }
        click(activity, "Settings")
        val endDate = ZonedDateTime.now(ZoneOffset.UTC).plusDays(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        activity.awaitLaidOut { endDate in it }
    }
}
