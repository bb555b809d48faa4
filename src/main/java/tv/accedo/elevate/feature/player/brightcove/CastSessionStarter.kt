package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.DeliveryType
import player.toMediaMetadata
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
            viewModel.configSource.currentConfiguration()
        val clientConfig = r6.a_2(
            r6.a_2.a_3(activity).apply {
                b = configuration.brightcoveAccountId
                c = configuration.brightcovePolicyKey
                e = null
                d = packageName
            },
        )
        // Casting starts from the current playback position.
        val castResult = activity.castDelegate.a(
            s6.a_2.a(
                activity.videoView.currentVideo,
                dashSource,
                activity.viewModel.media?.toMediaMetadata(
                    activity.stringProvider,
                ),
                clientConfig.a(activity.videoView.currentVideo),
            ),
            activity.videoView.currentPositionLong,
            true,
        )
        Timber.d("VDKCastSession cast result $castResult")
        // Only the result xl.e_2.a_2 keeps the activity open; every other result finishes it.
        when (castResult) {
            xl.e_2.a_2 -> { }
            else -> activity.finish()
        }
    }
}
