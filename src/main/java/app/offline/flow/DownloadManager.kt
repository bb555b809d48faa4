package app.offline.flow

import android.content.Context
import app.data2.ElevateMarker
import app.storage.DownloadFileHelper
import com.brightcove.player.edge.Catalog
import kotlinx.coroutines.CoroutineScope

/**
 * The download engine's entry point: the downloads on the device (downloadFileHelper, also reached
 * as fileHelper) and the user's "download only on Wi-Fi" setting, which the app hands on from its
 * preferences.
 */
class DownloadManager(context: Context, catalog: Catalog, scope: CoroutineScope, imageResizerUrl: String) : ElevateMarker {
    val downloadFileHelper = DownloadFileHelper(context, catalog, scope, imageResizerUrl)
    val fileHelper: ElevateMarker get() = downloadFileHelper

    val downloadOnlyOnWifi: Boolean get() = downloadFileHelper.downloadOnlyOnWifi

    fun setDownloadOnlyOnWifi(onlyOnWifi: Boolean) {
        downloadFileHelper.downloadOnlyOnWifi = onlyOnWifi
    }
}
