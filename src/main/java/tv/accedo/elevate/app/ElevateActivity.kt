package tv.accedo.elevate.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.catalog.CatalogSource
import app.component.BaseActivity
import app.localization.DeviceIdStore
import app.usecase.ConfigurationHolder
import com.brightcove.player.edge.Catalog
import app.nativebridge.dzapk
import draleza.hidden.Hidden0
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Activity whose onCreate and onNewIntent run in native code; the Compose content reads viewModel
 * and castState from here.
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
     * Starts as null; the Compose content collects it and passes it on to RootContent as
     * castState.
     */
    val castState = MutableStateFlow<CastStateTracker?>(null)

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

    // Implemented in native code.
    external override fun onCreate(savedInstanceState: Bundle?)

    // Implemented in native code.
    external override fun onNewIntent(intent: Intent?)

    companion object {
        // Runs when the class is initialized, so the external methods are bound before the system
        // can call onCreate.
        init {
            // Binds the native method implementations of this class.
            dzapk.registerNativesForClass(0, ElevateActivity::class.java)
            Hidden0.special_clinit_0_50(ElevateActivity::class.java)
        }

        // JvmStatic gives a static native entry point; called from the Compose content when a
        // fetched subscription is active.
        @JvmStatic
        external fun playMedia(activity: ElevateActivity, media: Media)
    }
}
