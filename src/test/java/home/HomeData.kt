/*
 * Joins the app's data-layer classes over a locally started backend, so tests run against served
 * responses. The configuration is fetched during construction, and the middleware, account,
 * catalog and content repository are then built from it. Property order therefore matters: the
 * configuration's middleware URL feeds the account services. The top-level helpers drive the main
 * looper and read or click the Compose semantics tree of an activity's window.
 */
package home

import androidx.compose.runtime.snapshots.Snapshot
import account.AssetHelper
import account.ContentRepositoryImpl
import account.FavoriteRepositoryImpl
import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.catalog.mapping.AssetMapper
import app.config.loader.ConfigurationSerializer
import app.control.AccedoControlRepositoryImpl
import app.datasource.ApplicationConfigurationDataSource
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.mapper.MediaAssetMapper
import app.network.one.OneApiClient
import app.network.one.OnePublishClient
import app.usecase.ConfigurationHolder
import brightcove.datasource.ContentDataSourceImpl
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.ControlCmsServiceImpl
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.app1001.android.R

/**
 * The app's data layer as the composition root joins it, against the backend stand-in: the
 * configuration loaded from the CMS, the catalog, the middleware and the local store.
 */
class HomeData {
    /**
     * Started at construction, so each HomeData serves requests until stop is called.
     */
    val backend = Backend().withAllServices().start()
    val context = RuntimeEnvironment.getApplication()
    private val client = OneApiClient(context.getString(R.string.backend_base_url), "app-key", "user-1")
    val configSource = ApplicationConfigurationDataSource(
        Dispatchers.IO,
        DataStoreFactory.create(ConfigurationSerializer.INSTANCE) { context.dataStoreFile("configuration.json") },
    )
    private val publishClient = OnePublishClient(client)
    val control = AccedoControlRepositoryImpl(
        context, Dispatchers.IO, client, publishClient, ControlCmsServiceImpl(context, publishClient),
        configSource, { "en" }, LocalRepository(), LocalMapper(LocalRepository()),
    )
    /**
     * Blocks construction until the configuration loads; the cast throws if the holder yields
     * anything other than an ApplicationConfiguration.
     */
    val configuration = runBlocking { ConfigurationHolder(control, 0).invoke() as ApplicationConfiguration }
    val preferences = UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "user.preferences_pb") })
    val assetHelper = AssetHelper(preferences)
    val userStore: app.account.UserSessionStore = LocalUserAuthDataSourceImpl(context)
    val localStore = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(context)), LocalAssetMapper())
    /**
     * A trailing slash is added to the configuration's middleware URL, and both middleware clients
     * use the result as their base.
     */
    private val middlewareUrl = configuration.middlewareServiceUrl + "/"
    private val middleware = MiddlewareApiImpl(middlewareUrl, { "cms-session" }, preferences)
    val account = AccountDataSourceImpl(
        accountService = middleware,
        favoritesService = FavoritesApiImpl(middlewareUrl, { "cms-session" }, "en"),
        firebaseManager = FirebaseManagerImpl(FirebaseTokenSource()),
        localUserAuthDataSource = userStore,
        muidRepository = preferences,
        remoteDataSource = configSource,
        sessionPreferences = SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "session.preferences_pb") }),
        continueWatchingService = { middleware },
        resellerService = { middleware },
    )
    val catalog = ContentDataSourceImpl(Dispatchers.IO, preferences, configSource, AssetMapper(configSource), MediaAssetMapper(configSource))
    /**
     * The repository runs in its own SupervisorJob scope, so one failed child does not cancel its
     * siblings.
     */
    val content = ContentRepositoryImpl(
        CoroutineScope(SupervisorJob()), Dispatchers.IO, account, userStore, localStore, catalog, configSource,
    )
    val favorites = FavoriteRepositoryImpl(localStore, userStore, account)

    /**
     * Top navigation pages are searched before sub-navigation ones; the first page with the id
     * wins, and an unknown id throws NoSuchElementException.
     */
    fun page(id: String) = (configuration.topNavigationRoutes.map { it.page } + configuration.subNavigationRoutes.map { it.page })
        .first { it.id == id }

    fun stop() = backend.stop()
}

/** Runs the main looper until the view models' work and the composition settle. */
fun settle(times: Int = 20) = repeat(times) {
    // Each round flushes pending snapshot changes so recompositions get scheduled, runs the paused
    // main looper's queued tasks, then sleeps 50 ms so background work can post back; the default
    // 20 rounds sleep about one second.
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(50)
}

/** Settles, then retries [check], settling between tries, until it passes or 30 s have gone by. */
fun eventually(check: () -> Unit) {
    // Only assertion failures and missing elements are retried, and any other exception ends the
    // wait at once; the deadline is checked only after a failure.
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        settle(2)
        try {
            return check()
        } catch (e: AssertionError) {
            if (System.currentTimeMillis() > end) throw e
        } catch (e: NoSuchElementException) {
            if (System.currentTimeMillis() > end) throw e
        }
    }
}

/** The view that hosts the compose content in [root]. */
fun composeView(root: View): View = root as? ViewRootForTest as? View
    ?: (root as ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { runCatching { composeView(group.getChildAt(it)) }.getOrNull() } }

/** The semantics nodes of the compose content in [root], depth first. */
fun semanticsNodes(root: View): List<SemanticsNode> {
    // Walks the unmerged tree, so a text stays on the node that set it rather than being merged
    // into a clickable parent; each node comes before its children, and children in order.
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
    // The cast requires composeView to have found a ViewRootForTest.
    return walk((composeView(root) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
}

/**
 * Gathers every text entry of every node in tree order; a node with several entries contributes
 * each of them.
 */
fun texts(root: View): List<String> = semanticsNodes(root).flatMap { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}

/** Clicks the nearest clickable node that holds [text]. */
fun click(root: View, text: String) {
    // The text must match exactly, and the first such node in depth-first order is taken; if none
    // matches, NoSuchElementException is thrown.
    val node = semanticsNodes(root).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    // Climbs from that node through its parents to the first with a click action, which may be the
    // node itself, and invokes that action directly without a touch.
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
