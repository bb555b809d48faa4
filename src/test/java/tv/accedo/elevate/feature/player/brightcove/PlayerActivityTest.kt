/*
 * Plays catalog media in PlayerActivity under a test application whose configuration is loaded
 * from a fresh Backend before each test. play builds the activity from an intent carrying the
 * media. await polls the main looper until a condition holds, and advance moves the looper's clock
 * so the video view's position moves with it. The tests then read the video view, the view model's
 * state flows and the local store. They check saved positions, track choice, bandwidth, casting,
 * skip-intro and next-episode behaviour.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.mediarouter.app.ElevateMediaRouteButton
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.FileDataSource
import details.awaitTexts
import details.click
import details.nodes
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MovieMedia

/** Playback in the player activity, of media from the catalog stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerActivityTest {
    private lateinit var backend: Backend
    private val app get() = ApplicationProvider.getApplicationContext<PlayerTestApplication>()

    @Before
    fun start() {
        backend = Backend().withAllServices().start()
        // runBlocking waits until the configuration call finishes, so every test starts with the
        // configuration loaded.
        runBlocking { app.configuration.invoke() }
    }

    @After
    fun stop() = backend.stop()

    /**
     * The media travels as the KEY_ARG_MEDIA extra, and setup() runs the lifecycle to resumed.
     */
    private fun play(media: Media): ActivityController<PlayerActivity> =
        Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putExtra("KEY_ARG_MEDIA", media)).setup()

    /** Runs the main thread until the condition holds (the catalog and the store answer on other threads). */
    private fun await(condition: () -> Boolean) {
        // Up to 400 rounds, each idling 10 ms of looper time and then sleeping 10 ms for other
        // threads: about four seconds of each before the AssertionError.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun `a free movie plays and its watched position is saved when the player stops`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        assertFalse(movie.isPremiumContent)
        val player = play(MovieMedia(movie))
        val activity = player.get()
        await { activity.videoView.isPlaying }
        assertEquals("m-1001", activity.videoView.currentVideo.id)

        advance(90)
        val position = activity.videoView.currentPositionLong
        // Ninety seconds of clock must move the position at least 89 s, which allows for start-up.
        assertTrue(position >= 89_000)
        // Pausing and then stopping the activity is what triggers saving the position.
        player.pause().stop()

        // Read from the anonymous side, false, since no one signed in; the save may land after
        // stop() returns.
        await { runBlocking { app.localStore.observeWatchedMovie("m-1001", false).first() } != null }
        val watched = runBlocking { app.localStore.observeWatchedMovie("m-1001", false).first() }!!
        assertEquals(position, watched.watchedPosition)
        assertEquals(5_400_000L, watched.duration)
        // the playback events went to the log, and the video analytics opened its session for the user
        assertTrue(ShadowLog.getLogsForTag("SessionTracker").any { "playback." in it.msg })
        assertTrue(ShadowLog.getLogsForTag("AdLogger").any { "/init?accountCode=nicetest&transactionCode=" in it.msg })
    }

    @Test
    fun `the settings offer the movie's audio and subtitle tracks, and the quality chosen is what the video view plays`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        await { activity.videoView.isPlaying }
        // Playback starts from the DASH manifest before any quality is chosen.
        assertTrue(activity.videoView.currentSource.url.endsWith("manifest.mpd"))

        activity.showTracks()
        val texts = awaitTexts(activity) { "480p" in it }
        // Each language appears twice, once in the audio column and once in the subtitle column.
        assertEquals(2, texts.count { it == "Arabic" })
        assertEquals(2, texts.count { it == "English" })
        click(activity, "480p")
        // Choosing a quality swaps the video view's source to that quality's file.
        assertTrue(activity.videoView.currentSource.url.endsWith("480p.mp4"))
        click(activity, "720p")
        assertTrue(activity.videoView.currentSource.url.endsWith("720p.mp4"))
        assertTrue(activity.videoView.isPlaying)
        // the subtitle column lists Off first: its Arabic row chooses the Arabic subtitles, Off none
        val subtitleArabic = nodes(activity).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Arabic" } }
        generateSequence(subtitleArabic) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val state = activity.viewModel.playerStateFlow
        assertEquals(state.value.subtitleTracks.indexOf("Arabic"), state.value.selectedSubtitleTrackIndex)
        click(activity, "Off")
        assertEquals(-1, state.value.selectedSubtitleTrackIndex)
    }

    @Test
    fun `a transfer measured by the default bandwidth meter reaches the playback events`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        await { activity.videoView.isPlaying }
        // a megabyte in a second, as a player's data source reports it to the default meter
        val meter = DefaultBandwidthMeter.getSingletonInstance(app)
        val spec = DataSpec(Uri.parse(activity.videoView.currentSource.url))
        meter.onTransferStart(FileDataSource(), spec, true)
        meter.onBytesTransferred(FileDataSource(), spec, true, 1_000_000)
        // One second of clock between start and end makes the sample 1,000,000 bytes per second,
        // which is 8,000,000 bits per second.
        advance(1)
        meter.onTransferEnd(FileDataSource(), spec, true)
        // The estimate must reach the view model's event properties under bitrate.
        await { activity.viewModel.eventProperties["bitrate"] != null }
    }

    /**
     * Searches depth-first: the view itself if it is an instance of type, else the first match
     * among its children in order, else null.
     */
    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun `the player's cast button opens the device chooser`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        await { activity.videoView.isPlaying }

        // the platform's media router, whose state Robolectric resets between tests
        app.getSystemService(android.content.Context.MEDIA_ROUTER_SERVICE)
        val button = activity.window.decorView.find(ElevateMediaRouteButton::class.java)!!
        // performClick returns true only when a click listener ran.
        assertTrue(button.performClick())
        // Idling runs the posted work that shows the chooser dialog fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("android.support.v7.mediarouter:MediaRouteChooserDialogFragment"))
    }

    @Test
    fun `a movie left past nine tenths is saved as watched to the end`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val player = play(MovieMedia(movie))
        await { player.get().videoView.isPlaying }
        // 4_900_000 of 5_400_000 ms is about 90.7 %, past nine tenths, so the saved position
        // becomes the full 5_400_000.
        player.get().videoView.seekTo(4_900_000)
        advance(1)
        player.pause().stop()

        await { runBlocking { app.localStore.observeWatchedMovie("m-1001", false).first() } != null }
        assertEquals(5_400_000L, runBlocking { app.localStore.observeWatchedMovie("m-1001", false).first() }!!.watchedPosition)
    }

    @Test
    fun `a STARZPLAY movie whose content token is refused ends in the content-unavailable error`() {
        // no one is signed in, so the middleware refuses the partner's content token
        val movie = runBlocking { app.contentSource.fetchMovie("m-1004").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        // The view model's playback result must turn to Error, and the video view must not be
        // playing.
        await { activity.viewModel.playbackStateFlow.value == PlaybackResult.Error }
        assertFalse(activity.videoView.isPlaying)
    }

    @Test
    fun `casting the playing movie with no cast device keeps the player playing`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        await { activity.videoView.isPlaying }

        // With no cast device, starting a session must leave the activity open and playing.
        runBlocking { CastSessionStarter(activity).start() }
        assertFalse(activity.isFinishing)
        assertTrue(activity.videoView.isPlaying)
    }

    @Test
    fun `skip intro shows while the intro's cue points say it plays`() {
        val movie = runBlocking { app.contentSource.fetchMovie("m-1001").getOrThrow()!! }
        val activity = play(MovieMedia(movie)).get()
        await { activity.videoView.isPlaying }
        val state = activity.viewModel.playerStateFlow

        // Checks at about 15, 25 and 35 s of playback: hidden, shown, hidden again. The intro's
        // window therefore opens between 15 and 25 s and closes between 25 and 35 s.
        advance(15)
        assertFalse(state.value.skipIntroButtonVisibility)
        advance(10)
        assertTrue(state.value.skipIntroButtonVisibility)
        advance(10)
        assertFalse(state.value.skipIntroButtonVisibility)
    }

    @Test
    fun `an episode offers the next episode at its credits and then plays it`() {
        // The whole season is passed with the first episode so the player can find the next one.
        val episodes = runBlocking { app.contentSource.fetchEpisodesBySeasonId("s-2001", "se-2001-1").getOrThrow()!! }
        val first = episodes.first { it.id == "e-2001-1-1" }
        val activity = play(EpisodeMedia(first, episodes)).get()
        await { activity.videoView.isPlaying }
        val state = activity.viewModel.playerStateFlow

        // Around 2_595_000 ms, five seconds after this seek, the next-episode counter is still
        // hidden.
        activity.videoView.seekTo(2_590_000)
        advance(5)
        assertFalse(state.value.nextEpisodeCounterVisibility)
        // Around 2_609_000 ms the counter shows, with one or two seconds left before the next
        // episode starts.
        activity.videoView.seekTo(2_608_000)
        advance(1)
        assertTrue(state.value.nextEpisodeCounterVisibility)
        assertTrue(state.value.timeRemainingForNextEpisodeSec in 1..2)

        // Playback must move on to e-2001-1-2 by itself, and the view model's media must follow.
        await { activity.videoView.currentVideo?.id == "e-2001-1-2" && activity.videoView.isPlaying }
        assertEquals("e-2001-1-2", (activity.viewModel.media?.asset as Episode).id)
    }
}
