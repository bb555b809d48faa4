/*
 * Takes the result of a Brightcove catalog lookup and sends the video to a Chromecast session. On
 * error, it switches the activity's screen state to a geo-block or generic Brightcove error screen
 * and logs the errors. On success, it takes the first DASH source and records the media as current
 * on the view model. It then loads the video remotely in the activity's lifecycle scope, starting
 * at the media's watched position.
 */
package app.component

import androidx.lifecycle.lifecycleScope
import app.cast.CastDataProvider
import app.cast.util.MediaInfoUtil.toMediaInfo
import screen.ScreenState
import app.ui.toMediaMetadata
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

class CastVideoListener(
    private val activity: ElevateActivity,
    private val media: Media,
    private val castDelegate: CastDelegate,
    private val castDataProvider: CastDataProvider
) : VideoListener() {

    override fun onError(errors: MutableList<CatalogError>) {
        when {
            // One CLIENT_GEO subcode among several errors is enough to pick the geo-block screen
            // over the generic one.
            errors.any { it.catalogErrorSubcode == "CLIENT_GEO" } -> {
                activity.viewModel.setScreenState(ScreenState.GeoBlock)
            }
            else -> {
                activity.viewModel.setScreenState(ScreenState.BrightcoveError)
            }
        }

        Timber.d("brightcove_error")
        Timber.e(errors.toString())
    }

    override fun onVideo(video: Video?) {
        // A null video is ignored, and no screen state is set.
        if (video == null) return

        val media = media
        val castDelegate = castDelegate
        // Only DASH sources count. A missing DASH collection or an empty source list leaves source
        // null, so nothing is cast.
        val sources = video.sourceCollections[DeliveryType.DASH]?.sources
        val source = sources?.firstOrNull()
        val castDataProvider = castDataProvider

        if (source != null) {
            activity.apply {
                viewModel.currentMedia = media
                lifecycleScope.launch {
                    castDelegate.loadRemoteMedia(
                        mediaInfo = toMediaInfo(
                            video,
                            source,
                            media.toMediaMetadata(analyticsTracker),
                            castDataProvider.buildCustomData(video = video)
                        ),
                        playbackPosition = media.watchedPosition,
                        autoPlay = true
                    )
                }
            }
        }
    }
}
