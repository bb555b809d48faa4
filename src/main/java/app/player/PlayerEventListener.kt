/*
 * Routes Brightcove player events to the player activity, with each listener instance bound to one
 * event type fixed at construction. Most types call a matching activity method or hide the ad
 * close button, and ignore the incoming event. The fallback type builds an IMA ads request from
 * the view model's media asset, device info, store URL and user id by filling the placeholders of
 * the configured VAST template. It then puts the request into the event's properties and answers
 * the event through the activity's emitter.
 */
package app.player

import android.net.Uri
import android.view.View
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdsRequest
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Event listener for Brightcove player events.
 * Types 0 to 6 forward to the matching activity handler, 7 and 8 hide the ad close button,
 * any other type builds the IMA ads request and answers the event with it.
 *
 * @param activity The player activity instance
 * @param eventType The type of event to handle
 */
internal class PlayerEventListener(
    private val activity: PlayerActivity,
    private val eventType: Int
) : EventListener {
    /**
     * The branch depends only on eventType, not on the event's own type, so registering an
     * instance for another event still runs the same branch.
     */
    override fun processEvent(e: Event) {
        when (eventType) {
            0 -> activity.updateResolutionOptions()
            1 -> activity.attachBandwidthListener()
            2 -> activity.seekToWatchedPosition()
            3 -> activity.enableAds()
            4 -> activity.pauseForAd()
            5 -> activity.resumeAfterAdBreak()
            6 -> activity.resumeAfterAd()
            7, 8 -> activity.adCloseButton.visibility = View.GONE
            else -> {
                val ima3PluginConfig: AdsRequest = activity.imaSdkFactory.createAdsRequest()
                    .apply {
                        val viewModel = activity.viewModel
                        var EpisodeNumber = ""
                        var SeasonNumber = ""
                        // For a non-Episode asset both strings stay empty, so the episode and
                        // series placeholders are replaced with nothing; the series value is taken
                        // from showTitle.
                        if (viewModel.mediaAsset is Episode) { //Optional
                            EpisodeNumber =
                                (viewModel.mediaAsset as Episode).episodeNumber.toString()
                            SeasonNumber = (viewModel.mediaAsset as Episode).showTitle
                        }
                        // Builds a comma-separated list of URL-encoded genre names; for example,
                        // genres Drama and Sci Fi give Drama,Sci%20Fi, and a null or empty list
                        // leaves it empty.
                        var categories = ""
                        val genres = viewModel.mediaAsset?.genres
                        if (genres != null) {
                            for (genre in genres) {
                                if (categories.isNotEmpty()) {
                                    categories += ","
                                }
                                categories += Uri.encode(genre.name)
                            }
                        }
                        // Joins the parental rating values with commas in the same way, but
                        // without encoding them.
                        var rating = ""
                        val parentalRatings = viewModel.mediaAsset?.parentalRatings
                        if (parentalRatings != null) {
                            for (adSystem in parentalRatings) {
                                if (rating.isNotEmpty()) {
                                    rating += ","
                                }
                                rating += adSystem.rating
                            }
                        }
                        // Every {random} occurrence gets the same number drawn from 0 to
                        // Int.MAX_VALUE inclusive, so each request built here carries a newly
                        // drawn value.
                        var adTagUrl = viewModel.googleImaCustomVast.replace(
                            "{random}",
                            (0..Int.MAX_VALUE).random().toString()
                        )
                        // Each replace swaps every occurrence of its placeholder, and placeholders
                        // absent from the template are skipped; a missing description or id
                        // becomes an empty string.
                        adTagUrl =
                            adTagUrl.replace("{mediainfo.description}", Uri.encode(viewModel.mediaAsset?.description?:""))
                                .replace("{player.duration}", viewModel.mediaAsset?.duration.toString())
                                .replace("{mediainfo.id}", viewModel.mediaAsset?.id?:"")
                                .replace("{DNT}", "1")
                                .replace("{APP_BUNDLE}", activity.packageName)
                                .replace("{USER_AGENT}", viewModel.deviceInfo.name)
                                .replace("{AUTOPLAY}", "1")
                                .replace("{APP_STORE_URL}", viewModel.storeUrlAndroid)
                                .replace("{PLACEMENT}", "1")
                                .replace("{CONTENT_ID}", viewModel.mediaAsset?.id?:"")
                                .replace("{CONTENT_EPISODE}", EpisodeNumber)
                                .replace("{CONTENT_SERIES}", Uri.encode(SeasonNumber))
                                .replace("{CONTENT_GENRE}", categories)
                                .replace("{CONTENT_LIVESTREAM}", "0")
                                .replace("{RATING}", rating)
                                .replace(
                                    "{content_custom_3_param}",
                                    viewModel.userRepository.getMuid())
                        // When the title is null, the {CONTENT_TITLE} placeholder stays in the URL
                        // unchanged.
                        viewModel.mediaAsset?.title?.let {
                            adTagUrl = adTagUrl.replace("{CONTENT_TITLE}", Uri.encode(it))
                        }
                        setAdTagUrl(adTagUrl)
                    }

                // The request has to be stored before respond, because the answered event carries
                // it as a one-element list under adsRequests.
                e.properties["adsRequests"] = arrayListOf(ima3PluginConfig)
                activity.eventEmitter.respond(e)
            }
        }
    }
}
