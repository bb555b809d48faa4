package account

import androidx.compose.runtime.snapshots.Snapshot
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import app.account.UserSessionStore
import app.config.loader.ConfigurationSerializer
import app.control.AccedoControlRepositoryImpl
import app.datasource.ApplicationConfigurationDataSource
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.network.one.OneApiClient
import app.network.one.OnePublishClient
import app.theme.AppTheme
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import com.google.firebase.auth.FirebaseAuth
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import java.io.File
import java.net.URI
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
 * The app's CMS configuration and account layer against the backend stand-in, as the account
 * screens' view models take them, and a way to drive a composed screen through its semantics.
 */
class AccountScreensStack {
    val backend: Backend = Backend().withAllServices().start()
    val context get() = RuntimeEnvironment.getApplication()
    private val client = OneApiClient(context.getString(R.string.backend_base_url), "app-key", "user-1")
    private val configurationSource = ApplicationConfigurationDataSource(
        Dispatchers.IO,
        DataStoreFactory.create(ConfigurationSerializer.INSTANCE) { context.dataStoreFile("configuration.json") },
    )
    private val publishClient = OnePublishClient(client)
    private val pageMapper = LocalRepository()
    val cms = AccedoControlRepositoryImpl(
        context, Dispatchers.IO, client, publishClient, ControlCmsServiceImpl(context, publishClient),
        configurationSource, { "en" }, pageMapper, LocalMapper(pageMapper),
    )
    val configuration = runBlocking { ConfigurationHolder(cms, 0).invoke() as ApplicationConfiguration }
    private val middlewareUrl = configuration.middlewareServiceUrl.trimEnd('/') + "/"

    val preferences = UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "user.preferences_pb") })
    private val sessionPreferences =
        SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "session.preferences_pb") })
    val userStore: UserSessionStore = LocalUserAuthDataSourceImpl(context)
    val localStore = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(context)), LocalAssetMapper())
    private val middleware = MiddlewareApiImpl(middlewareUrl, { client.getSessionId() }, preferences)
    val dataSource = AccountDataSourceImpl(
        accountService = middleware,
        favoritesService = FavoritesApiImpl(middlewareUrl, { client.getSessionId() }, "en"),
        firebaseManager = FirebaseManagerImpl(FirebaseTokenSource()),
        localUserAuthDataSource = userStore,
        muidRepository = preferences,
        remoteDataSource = configurationSource,
        sessionPreferences = sessionPreferences,
        continueWatchingService = { middleware },
        resellerService = { middleware },
    )
    val subscriptions = SubscriptionRepositoryImpl(dataSource, preferences)
    val muids = MuidRepositoryImpl(dataSource)
    val accounts = AccountRepositoryImpl(dataSource, userStore, localStore, dataSource, GetActiveSubscription(subscriptions))

    fun stop() {
        Screen.opened.onEach { it.close() }.clear()
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /** The last code the stand-in sent to the number, as a user reads it from the SMS. */
    fun lastCode(number: String): String {
        val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode(number, Charsets.UTF_8)
        return Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content
    }

    /** Signs a user in by the code sent to the Iraqi number [phone]. */
    fun signIn(phone: String) = runBlocking {
        val sent = accounts.requestSmsCode(phone, "+964").getOrThrow()
        accounts.signUpWithEmail(sent.sentTo, lastCode(sent.sentTo)).getOrThrow()
    }
}

/** A screen composed in an activity (of [activityClass], in an AppCompat theme), driven through its semantics as a user would. */
class Screen(activityClass: Class<out ComponentActivity> = ComponentActivity::class.java, content: @Composable () -> Unit) {
    private val controller = Robolectric.buildActivity(activityClass)
        .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup()
    val activity: ComponentActivity = controller.get()

    init {
        opened += this
        activity.setContent { AppTheme.ProvideTheme { content() } }
        idle()
    }

    /**
     * Leaves the screen, so that its coroutines (a button's debounce window) end on the main looper now: Compose's
     * dispatcher is shared by the tests of a class, and work of it left for the next test's reset looper stalls it.
     */
    fun close() {
        controller.pause().stop().destroy()
        idle()
    }

    companion object {
        internal val opened = mutableListOf<Screen>()
    }

    fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun root(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) }
        }

    /** The semantics of the activity and of the dialogs shown over it, each with the root it is in. */
    private fun rootedNodes(): List<Pair<RootForTest, SemanticsNode>> {
        idle()
        val windows = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        return windows.mapNotNull { root(it) }.flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { root to it } }
    }

    fun nodes(): List<SemanticsNode> = rootedNodes().map { it.second }

    private fun SemanticsNode.texts() =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun hasText(text: String) = nodes().any { node -> node.texts().any { it.contains(text) } }

    /**
     * Clicks the node showing [text] that [pick] chooses (by default the first clickable one): by its
     * click action, or else by a tap at its centre.
     */
    fun click(
        text: String,
        pick: (List<SemanticsNode>) -> SemanticsNode = { found -> found.firstOrNull { SemanticsActions.OnClick in it.config } ?: found.first() },
    ) {
        val found = rootedNodes().filter { (_, node) -> node.texts().any { it.contains(text) } }
        val node = pick(found.map { it.second })
        if (SemanticsActions.OnClick in node.config) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            val view = found.first { it.second === node }.first as View
            val centre = node.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(time, time + 10, action, centre.x, centre.y, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        idle()
    }

    /** Types into the [index]th text field. */
    fun type(text: String, index: Int = 0) {
        val field = nodes().filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Lets the screen and its requests run until [done] holds (at most thirty seconds, for a loaded machine). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
        idle()
    }
}
