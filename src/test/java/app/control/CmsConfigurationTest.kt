/*
 * Loads the app's start-up configuration and status from the CMS on a local backend, through the
 * Control repository, the publish client and a DataStore file. ConfigurationHolder is called with
 * 0 when the test expects a configuration and with 2 when it expects an application status. The
 * tests check the mapped pages, menus, locales, strings, colours, routes and service URLs, and
 * that the result is stored. They also check that a status changed on the backend is picked up.
 * Once the backend is stopped, the holder returns the empty configuration and the stored copy is
 * left unchanged. JUnit builds a new instance for each test, so the field initializers start a
 * fresh backend every time.
 */
package app.control

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import app.config.loader.ConfigurationSerializer
import app.datasource.ApplicationConfigurationDataSource
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.network.one.OneApiClient
import app.network.one.OnePublishClient
import app.usecase.ConfigurationHolder
import java.net.HttpURLConnection
import java.net.URL
import model.HttpException
import okhttp3.OkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugins.ControlCmsServiceImpl
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

@RunWith(RobolectricTestRunner::class)
class CmsConfigurationTest {
    private val backend = Backend().withAllServices().start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The base URL comes from the app's backend_base_url string resource; "app-key" and "user-1"
     * are fixed client credentials.
     */
    private val client = OneApiClient(context.getString(R.string.backend_base_url), "app-key", "user-1")
    /**
     * Reads and writes go on Dispatchers.IO, and the data is kept in the configuration.json
     * DataStore file in the app's files directory.
     */
    private val configurationSource = ApplicationConfigurationDataSource(
        Dispatchers.IO,
        DataStoreFactory.create(ConfigurationSerializer.INSTANCE) { context.dataStoreFile("configuration.json") },
    )
    private val publishClient = OnePublishClient(client)
    /**
     * The same LocalRepository instance is passed directly and is also wrapped by LocalMapper.
     */
    private val pageMapper = LocalRepository()
    private val repository = AccedoControlRepositoryImpl(
        context, Dispatchers.IO, client, publishClient, ControlCmsServiceImpl(context, publishClient),
        configurationSource, { "en" }, pageMapper, LocalMapper(pageMapper),
    )

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun `the start-up configuration comes from the CMS and is stored`() = runBlocking {
        // The cast throws if the holder returns anything other than an ApplicationConfiguration.
        val configuration = ConfigurationHolder(repository, 0).invoke() as ApplicationConfiguration

        assertEquals(listOf("Home", "Search", "Guide", "My content", "Downloads", "Settings"), configuration.topNavigationRoutes.map { it.title })
        val home = configuration.topNavigationRoutes.first().page
        assertEquals("page-home", configuration.startingPageId)
        // The starting page id must match the first top-level route's page.
        assertEquals(configuration.startingPageId, home.id)
        assertEquals(
            listOf(Container.Template.Hero(), Container.Template.Carousel(Container.ItemType.Portrait), Container.Template.Carousel(Container.ItemType.Wide), Container.Template.Carousel(Container.ItemType.Category)),
            home.containerList.map { it.template },
        )
        // The first container, the hero, holds the two items in the backend's order.
        assertEquals(listOf("movie-1", "series-1"), home.containerList.first().items.map { it.id })
        assertEquals(listOf("Language", "Terms of use", "Privacy policy", "Help", "Profile"), configuration.topNavigationRoutes.last().page.navigationMenus.map { it.title })
        assertEquals(listOf("en", "ar"), configuration.availableLocales.map { it.code })
        assertEquals("Try again", configuration.localization.strings["tryAgain"])
        // 0xFFE50914 is a Long literal because it exceeds Int.MAX_VALUE; toInt() keeps the low 32
        // bits, giving the negative Int that the palette holds.
        assertEquals(0xFFE50914.toInt(), configuration.colorPalette["primary"])
        assertEquals(listOf("movie", "show", "category", "view-all", "player", "program"), configuration.subNavigationRoutes.map { it.route })
        assertEquals(Page.Template.PLAYER, configuration.subNavigationRoutes.single { it.route == "player" }.page.template)
        assertEquals("http://localhost:8787/middleware", configuration.middlewareServiceUrl)
        assertEquals("http://localhost:8787/catalog", configuration.ovpEndpoint)
        // The fetched configuration was written to the DataStore and reads back equal.
        assertEquals(configuration, configurationSource.getApplicationConfiguration())
    }

    @Test
    fun `a CMS in maintenance puts the app in maintenance`() = runBlocking {
        assertEquals(ApplicationStatus.ACTIVE, ConfigurationHolder(repository, 2).invoke())

        // The backend's status endpoint accepts a PUT with a JSON body and answers 204 when the
        // change is taken.
        val put = URL("${backend.url}/cms/status").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("""{"status":"MAINTENANCE","message":"Back soon"}""".toByteArray()) }
        assertEquals(204, put.responseCode)

        // A new holder now reports maintenance, so the status is read again rather than reused.
        assertEquals(ApplicationStatus.MAINTENANCE, ConfigurationHolder(repository, 2).invoke())
    }

    @Test
    fun `a CMS that can't be reached leaves the stored configuration in place`() = runBlocking {
        // The first call succeeds and stores the configuration before the backend goes away.
        val stored = ConfigurationHolder(repository, 0).invoke()
        backend.stop()

        // With nothing listening, the configuration call returns the empty configuration instead
        // of throwing.
        assertEquals(ApplicationConfiguration.EMPTY, ConfigurationHolder(repository, 0).invoke())
        // The failed fetch doesn't overwrite what was stored.
        assertEquals(stored, configurationSource.getApplicationConfiguration())
        // An unreachable CMS is reported as maintenance.
        assertEquals(ApplicationStatus.MAINTENANCE, ConfigurationHolder(repository, 2).invoke())
    }

    @Test
    fun `a request to a malformed address fails as no answer`() {
        // The request is built and run with a plain OkHttpClient. The address can't be parsed, so
        // the call throws HttpException.
        val error = assertThrows(HttpException::class.java) { OneApiClient.createRequest("not an address").execute(OkHttpClient(), null) }
        // The failure carries the client's code 2, not an HTTP status.
        assertEquals(2, error.code)
    }
}
