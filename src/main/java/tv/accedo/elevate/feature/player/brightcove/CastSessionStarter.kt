package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.DeliveryType
import app.cast.CastDataProvider
import app.cast.util.MediaInfoUtil
import app.ui.toMediaMetadata
import model.LoadResult
import timber.log.Timber

/**
 * Casts the DASH source of the current video from the current position,
 * built with the Brightcove account and policy key of the app configuration,
 * then logs the cast result and finishes the activity depending on it.
 */
class CastSessionStarter(private val activity: PlayerActivity) {

    /**
     * With no current video or no DASH source, nothing is cast and the activity stays open.
     */
    suspend fun start() {
        val dashSource = activity.videoView.currentVideo
            ?.sourceCollections
            ?.get(DeliveryType.DASH)
            ?.sources
            ?.firstOrNull()
            ?: return
        val viewModel = activity.viewModel
        val packageName = activity.packageName
        val configuration =
            viewModel.configSource.getApplicationConfiguration()
        val clientConfig = CastDataProvider(
            CastDataProvider.Builder(activity).apply {
                accountId = configuration.brightcoveAccountId
                policyKey = configuration.brightcovePolicyKey
                userId = null
                this.packageName = packageName
            },
        )
        // Casting starts from the current playback position.
        val castResult = activity.castDelegate.loadRemoteMedia(
            MediaInfoUtil.toMediaInfo(
                activity.videoView.currentVideo,
                dashSource,
                activity.viewModel.media?.toMediaMetadata(
                    activity.stringProvider,
                ),
                clientConfig.buildCustomData(activity.videoView.currentVideo),
            ),
            activity.videoView.currentPositionLong,
            true,
        )
        Timber.d("VDKCastSession cast result $castResult")
        // Only a failed load keeps the activity open; every other result finishes it.
        when (castResult) {
            LoadResult.Failure -> { }
            else -> activity.finish()
        }
    }
}
