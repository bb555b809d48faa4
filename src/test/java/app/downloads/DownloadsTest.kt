/*
 * Downloads a movie from a local backend through the app's download manager and records every
 * state the item passes through. It then checks the finished file, the downloads screen's list and
 * playback of the file in the player activity. The main looper is advanced in small steps while
 * background work runs, because the download and the view models need both looper time and real
 * time.
 */
package app.downloads

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.usecase.KindedAssetAction
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.Media
import stubs.backend.withAllServices
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.domain.model.Media as PlayableMedia
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.PlayerTestApplication

/** A movie downloaded through the download manager, listed on the downloads screen and played from its file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class DownloadsTest {
    private lateinit var backend: Backend
    /**
     * The test application exposes the configuration and the download manager used throughout.
     */
    private val app get() = ApplicationProvider.getApplicationContext<PlayerTestApplication>()

    @Before
    fun start() {
        backend = Backend().withAllServices().start()
        // The configuration is loaded before the test begins, so the download manager starts with
        // it in place.
        runBlocking { app.configuration.invoke() }
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls for up to 500 rounds. Each round advances the main looper by 10 ms, checks the
     * condition, then sleeps 10 ms of real time. That allows about five seconds of looper time and
     * five of real time before it fails with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun `a download is queued, progresses and completes, and then plays from its file`() {
        val downloads = app.downloadManager.downloadFileHelper.downloads
        val seen = mutableListOf<DownloadItem>()
        // Dispatchers.Unconfined runs the collector at once in the emitting thread, so each
        // emission is recorded as it arrives and none is skipped.
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        // The as? cast skips emissions where the entry for m-1001 is missing or isn't a
        // DownloadItem.
        watcher.launch { downloads.collect { (it["m-1001"] as? DownloadItem)?.let(seen::add) } }

        KindedAssetAction(app.downloadManager, 3).onAssetSelected("m-1001")
        // Finishes once the current map shows m-1001 completed, after which the watcher is
        // cancelled.
        await { (downloads.value["m-1001"] as? DownloadItem)?.state == DownloadState.Completed }
        watcher.cancel()

        // distinct() keeps the order of first appearance, so many Downloading emissions collapse
        // into one entry between Queued and Completed.
        val states = seen.map { it.state }.distinct()
        assertEquals(listOf(DownloadState.Queued, DownloadState.Downloading, DownloadState.Completed), states)
        // At least one emission must show partial progress strictly between 0 and 1.
        assertTrue(seen.any { it.state == DownloadState.Downloading && it.progress > 0f && it.progress < 1f })
        val movie = downloads.value["m-1001"] as DownloadItemMovie
        assertEquals("The Long Road", movie.title)
        // The file on disk must be exactly the size the backend serves.
        assertEquals(Media.FILE_SIZE.toLong(), File(movie.downloadPath).length())

        val manager = app.downloadManager
        // The screen model takes four actions over the same manager, with kinds 2, 3, 5 and 4 in
        // that constructor order.
        val screen = DownloadsScreenViewModel(
            KindedAssetAction(manager, 2), KindedAssetAction(manager, 3), KindedAssetAction(manager, 5), KindedAssetAction(manager, 4),
        )
        await { !screen.state.value.isLoading }
        assertEquals(listOf("m-1001"), screen.state.value.downloads.map { it.id })

        var opened: PlayableMedia? = null
        // The click action hands the media to the lambda, which captures it for the player.
        MovieDownloadClickAction({ opened = it }, screen.state.value.downloads.single()).invoke()
        val media = opened as DownloadMedia
        // The media travels to the player in the intent extra "KEY_ARG_MEDIA".
        val player = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putExtra("KEY_ARG_MEDIA", media)).setup().get()
        await { player.videoView.isPlaying }
        // The player's source is the downloaded file's path, not a remote URL.
        assertEquals(movie.downloadPath, player.videoView.currentSource.url)
        // Ten seconds of looper time must move playback to at least 9,000 in the video view's
        // position units.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(player.videoView.currentPositionLong >= 9_000)
    }
}
