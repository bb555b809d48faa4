/*
 * Runs ContentDataSourceImpl against a local Backend started with all of its services. The
 * catalog, search and image endpoints in a fixed ApplicationConfiguration all point at the
 * backend's URL. That configuration reaches the data source and its two mappers through one
 * ApplicationConfigurationDataSource. The tests cover a season's episodes, a show with its
 * seasons, paging a playlist, and search filtering.
 */
package brightcove.datasource

import androidx.datastore.core.DataStore
import app.account.ContentRepository
import app.catalog.mapping.AssetMapper
import app.datasource.ApplicationConfigurationDataSource
import app.mapper.MediaAssetMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

@RunWith(RobolectricTestRunner::class)
class ContentDataSourceImplTest {
    private val backend = Backend().withAllServices().start()
    private val configuration = ApplicationConfiguration(
        resendOTPTimer = 60,
        ovpEndpoint = "${backend.url}/catalog/",
        brightcoveAccountId = "1001",
        brightcovePolicyKey = "policy-key",
        jumpTvEndpointUrl = "${backend.url}/search/",
        jumpTvAppKey = "app-key",
        imageResizerServiceUrl = "${backend.url}/images/",
    )
    /**
     * This DataStore always emits the single configuration. updateData returns the transform's
     * result without storing it, so later reads still see the original.
     */
    private val config = ApplicationConfigurationDataSource(Dispatchers.IO, object : DataStore<ApplicationConfiguration> {
        override val data = flowOf(configuration)
        override suspend fun updateData(transform: suspend (t: ApplicationConfiguration) -> ApplicationConfiguration) = transform(configuration)
    })
    private val source = ContentDataSourceImpl(
        Dispatchers.IO,
        object : ContentRepository { override fun getLocaleCode() = "en" },
        config,
        AssetMapper(config),
        MediaAssetMapper(config),
    )

    @After
    fun stop() = backend.stop()

    @Test
    fun `a show's episodes come back from the catalog for season 2`() = runBlocking {
        val episodes = source.fetchEpisodesBySeasonId("s-2001", "se-2001-2").getOrThrow()!!

        assertEquals(listOf("e-2001-2-1", "e-2001-2-2", "e-2001-2-3"), episodes.map { it.id })
        assertTrue(episodes.all { it.showId == "s-2001" && it.seasonId == "se-2001-2" && it.seasonNumber == 2 })
    }

    @Test
    fun `a show comes with its seasons`() = runBlocking {
        val show = source.fetchShow("s-2001").getOrThrow()!!

        assertEquals(ShowSubType.SERIES, show.subtype)
        assertEquals(listOf(1, 2), show.seasons.map { it.seasonNumber })
        assertEquals(2, show.seasonCount)
    }

    @Test
    fun `a playlist's videos map to their asset types, a page at a time`() = runBlocking {
        // Two pages of size 3. The first call returns three items and reports a next page. The
        // second returns only m-1003 and reports none.
        val first = source.fetchContentFromQuery("pl-home", 0, 3).getOrThrow()
        val last = source.fetchContentFromQuery("pl-home", 1, 3).getOrThrow()

        assertEquals(listOf(Movie::class, Show::class, Movie::class), first.dataList.map { it::class })
        // The third item on the first page maps to a Movie marked live.
        assertTrue((first.dataList[2] as Movie).isLive)
        assertTrue(first.hasNext)
        assertEquals(listOf("m-1003"), last.dataList.map { it.id })
        assertFalse(last.hasNext)
    }

    @Test
    fun `search keeps the movies and shows whose title matches`() = runBlocking {
        // The query "s" keeps exactly one movie and one show, in this order, as id and type pairs.
        val found = source.fetchSearch("user-1", "s", "en").getOrThrow()

        assertEquals(listOf("m-1002" to Movie::class, "s-2001" to Show::class), found.map { it.id to it::class })
    }
}
