/*
 * Sets up process-wide services when the app starts: debug logging in debuggable builds, the image
 * cache size, a process lifecycle observer, and the analytics client with app and device
 * properties and four tracker interceptors. It also builds Coil's image loader and acts as a
 * CoroutineScope. onCreate reads the injected fields after super.onCreate(), and reading a
 * lateinit field before it is set throws UninitializedPropertyAccessException.
 */
package tv.accedo.elevate.app

import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsClient
import app.analytics.event.EventTracker
import app.analytics.screen.ScreenTracker
import app.analytics.session.SessionTracker
import app.analytics.user.UserTracker
import app.cache.ImageCacheHolder
import app.component.BaseApplication
import app.component.CoilDiskCacheFactory
import app.component.CoilMemoryCacheFactory
import app.imageloader.ImageUrlInterceptor
import observer.ApplicationObserver
import app.util2.isDebuggable
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.DebugLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import timber.log.Timber

class ElevateApplication : BaseApplication(), ImageLoaderFactory, CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines launched on this
     * application run on the main thread and one child's failure does not cancel the others.
     */
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @Inject
    lateinit var applicationObserver: ApplicationObserver

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var appInfo: AppInfo

    override fun onCreate() {
        super.onCreate()
        if (isDebuggable) {
            Timber.plant(Timber.DebugTree())
        }

        ImageCacheHolder.cache.resize(50)

        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // The properties are read from the injected appInfo and deviceInfo; deviceInfo.type is the
        // only value passed through toString().
        AnalyticsClient.analytics {
            properties = mapOf(
                "appName" to appInfo.name,
                "appVersion" to appInfo.version,
                "platformManufacturer" to deviceInfo.manufacturer,
                "platformModel" to deviceInfo.model,
                "platformOs" to deviceInfo.os,
                "platformOsVersion" to deviceInfo.osVersion,
                "platformOsVersionNumber" to deviceInfo.osVersionNumber,
                "platformUUID" to deviceInfo.uuid,
                "platformDeviceId" to deviceInfo.id,
                "platformDevice" to deviceInfo.name,
                "platformType" to deviceInfo.type.toString(),
                "screenResolution" to deviceInfo.resolution,
                "userAgent" to deviceInfo.userAgent
            )

            // The four trackers are added in this order, each built with this application.
            interceptors.add(ScreenTracker(this@ElevateApplication))
            interceptors.add(EventTracker(this@ElevateApplication))
            interceptors.add(SessionTracker(this@ElevateApplication))
            interceptors.add(UserTracker(this@ElevateApplication))
        }
    }

    /**
     * Coil calls this factory to build its image loader; the ImageUrlInterceptor flag is set before
     * ImageUrlInterceptor is added as a component.
     */
    override fun newImageLoader(): ImageLoader {
        ImageUrlInterceptor.qualityEnabled = this.isDebuggable
        return ImageLoader.Builder(this)
            .memoryCache(CoilMemoryCacheFactory(this))
            .diskCache(CoilDiskCacheFactory(this))
            .components {
                // ImageUrlInterceptor is a single object, so every loader built here shares it and
                // its qualityEnabled flag.
                add(ImageUrlInterceptor)
            }
            .logger(DebugLogger())
            .build()
    }
}
