package tv.accedo.elevate.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.catalog.CatalogSource
import app.cast.CastDataProvider
import app.component.BaseActivity
import app.component.CastVideoListener
import com.brightcove.player.network.HttpRequestConfig
import app.localization.DeviceIdStore
import app.usecase.ConfigurationHolder
import model.CastUiState
import com.brightcove.player.edge.Catalog
import javax.inject.Inject
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * The launcher activity: it is injected, then shows the Compose content, which reads viewModel,
 * castState and the last intent from here.
 */
class ElevateActivity : BaseActivity() {

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    lateinit var catalogs: CatalogSource<Catalog>

    @Inject
    lateinit var updateManager: ConfigurationHolder

    @Inject
    lateinit var analyticsTracker: DeviceIdStore

    val viewModel: ElevateViewModel by viewModels()

    /**
     * Starts as null; the Compose content collects it.
     */
    val castState = MutableStateFlow<CastUiState?>(null)

    val castDelegate by lazy {
        CastDelegate(this)
    }

    /**
     * Registered during construction, because registerForActivityResult must be called before the
     * activity is started.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionCallback,
    )

    /** The intent the activity was started or last resumed with, for the main screen's deep links. */
    val intentState = mutableStateOf<Intent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity(this)
        super.onCreate(savedInstanceState)
        intentState.value = intent
        setContent { ComposeContentLambda(this)() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentState.value = intent
    }

    companion object {
        // Called from the Compose content when the media may be played: casts it while a cast
        // session is on, otherwise opens the player on it.
        @JvmStatic
        fun playMedia(activity: ElevateActivity, media: Media) {
            activity.viewModel.currentMedia = media
            if (activity.castDelegate.stateFlow.value.session == null) {
                activity.startActivity(Intent(activity, PlayerActivity::class.java).putExtra("KEY_ARG_MEDIA", media))
                return
            }
            val configuration = activity.updateManager.getApplicationConfiguration()
            val castData = CastDataProvider(
                CastDataProvider.Builder(activity).apply {
                    accountId = configuration.brightcoveAccountId
                    policyKey = configuration.brightcovePolicyKey
                },
            )
            activity.catalogs.get().findVideoByID(
                media.asset.id, HttpRequestConfig.Builder().build(), CastVideoListener(activity, media, activity.castDelegate, castData),
            )
        }
    }
}
