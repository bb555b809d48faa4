package app.usecase

import app.offline.flow.DownloadManager
import app.data2.ElevateMarker

// One shape shared by several asset use cases; kind tells which one this instance is.
class KindedAssetAction(private val target: ElevateMarker, private val kind: Int) {
    /** The download manager this action works on. */
    val repository: DownloadManager get() = target as DownloadManager

    /**
     * Every kind forwards the asset id to the download helper; target must be a DownloadManager or
     * the cast throws.
     */
    fun onAssetSelected(assetId: String) {
        when (kind) {
            3 -> (target as DownloadManager).downloadFileHelper.onAssetSelected(assetId)
            4 -> (target as DownloadManager).downloadFileHelper.onAssetSelected(assetId)
            else -> (target as DownloadManager).downloadFileHelper.onAssetSelected(assetId)
        }
    }
}
