/*
 * Exercises LocalDataSourceImpl, built the way LocalModule builds it, through the
 * WatchHistoryStore interface. The boolean passed to each call picks the signed-in user's records
 * (true) or the anonymous ones (false). The second test shows this by reading each side
 * separately.
 */
package tv.accedo.elevate.data.local

import app.account.WatchHistoryStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceImplTest {
    private val store: WatchHistoryStore = LocalDataSourceImpl(
        LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(RuntimeEnvironment.getApplication())),
        LocalAssetMapper(),
    )
    /**
     * Durations are in milliseconds: 5400_000 is 90 minutes.
     */
    private val movie = Movie("m1", title = "A movie", duration = 5400_000)

    @Test
    fun `a user's watch position and favourite are read back and deleted with the user's data`() = runBlocking {
        // 600_000 of 5400_000 ms is ten minutes into a ninety-minute movie, saved on the user's
        // side.
        store.updateWatchedProgress(movie, 600_000, 5400_000, true)
        store.updateFavorite(movie, true, true)

        val watched = store.observeWatchedMovie("m1", true).first()!!
        assertEquals(600_000L, watched.watchedPosition)
        assertEquals(5400_000L, watched.duration)
        assertTrue(watched.isFavorite)
        assertEquals(listOf("m1"), store.observeFavoriteAssets(true).first().map { it.id })
        assertTrue(store.observeFavoriteContent("m1", true).first())

        // deleteUserData must clear both the user's watched record and the user's favourite.
        store.deleteUserData()
        assertEquals(null, store.observeWatchedMovie("m1", true).first())
        assertFalse(store.observeFavoriteContent("m1", true).first())
    }

    @Test
    fun `the anonymous store is kept apart from the user's and live streams are not stored`() = runBlocking {
        store.updateWatchedProgress(movie, 100, 5400_000, false)
        // A live movie is passed with the user flag but must not show up in the user's watched
        // list.
        store.updateWatchedProgress(Movie("live", isLive = true), 100, 200, true)
        store.updateWatchedProgress(Episode("e1", showId = "s1", seasonNumber = 2, episodeNumber = 3), 10, 20, true)

        assertEquals(listOf("m1"), store.observeWatchedAssets(false).first().map { it.id })
        // Only the episode is on the user's side: the movie went to the anonymous side and the
        // live stream was not stored.
        assertEquals(listOf("e1"), store.observeWatchedAssets(true).first().map { it.id })
        val episode = store.observeWatchedEpisodes("s1", true).first().single()
        assertEquals(2 to 3, episode.seasonNumber to episode.episodeNumber)
    }
}
