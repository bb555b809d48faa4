/*
 * Adapts a Brightcove video view to the shared player adapter and builds a list of ad break
 * positions from playback events. At construction it checks whether the Brightcove VAST and IMA ad
 * classes can be loaded, prefixes the provider name for each one found, and subscribes one
 * listener to every event the view's emitter broadcasts. That listener records a pre-roll break at
 * 0 on play and a post-roll break at the view's duration on completion. The cue point getters read
 * those breaks back. The ad detail fields are returned as stored, and clearAdInfo nulls all of
 * them except the count.
 */
package app.brightcove

import adapter.PlayerAdapter
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import logging.AdLogger

/** Player adapter for a Brightcove [BaseVideoView] that also tracks the ad cue points it sees. */
class BrightcoveAdsPlugin(view: BaseVideoView) : PlayerAdapter<BaseVideoView>(view) {

    private var lastPosition: Double = 0.0
    private var adId: String? = null
    private var adSystem: String? = null
    private var adDuration: Double? = null
    private var adPosition: Double? = null
    private var adCount: Int? = null
    /**
     * Keyed by "pre", "mid" and "post". The pre and post lists are each created holding a single
     * position, which the getters read at index 0.
     */
    private val adBreaks: HashMap<String, MutableList<Long>> = HashMap()
    private var adProvider: String = "Brightcove"
    /**
     * Passing false as the initialize flag only tests whether the class can be loaded, without
     * running its static initializers. Any exception counts as unavailable.
     */
    private val linearAvailable: Boolean = try {
        Class.forName("com.brightcove.iab.vast.Linear", false, BrightcoveAdsPlugin::class.java.classLoader)
        true
    } catch (e: Exception) {
        false
    }
    private val imaAvailable: Boolean = try {
        Class.forName("com.google.ads.interactivemedia.v3.api.AdEvent", false, BrightcoveAdsPlugin::class.java.classLoader)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Holds the token returned when subscribing to "*", which unregisterListener passes back to
     * off. It stays 0 if the view or its emitter was null.
     */
    private var listenerId: Int = 0

    init {
        if (linearAvailable) {
            AdLogger.debug("Linear ads available")
            adProvider = "Linear" + adProvider
        }
        if (imaAvailable) {
            AdLogger.debug("IMA ads available")
            // IMA is prepended last, so with both present the name becomes "IMALinearBrightcove".
            adProvider = "IMA" + adProvider
        }

        val listener = EventListener { event ->
            when (event.type) {
                // getOrPut only creates the entry on the first event, so later plays never reset
                // or duplicate the pre-roll.
                EventType.DID_PLAY -> adBreaks.getOrPut("pre") {
                    arrayListOf(0L)
                }
                EventType.PLAY -> {
                    // Only adds the pre-roll when no break is recorded yet. If a post-roll already
                    // exists, a PLAY event leaves pre absent.
                    if (adBreaks.isEmpty()) {
                        adBreaks.getOrPut("pre") { arrayListOf(0L) }
                    }
                }
                EventType.COMPLETED -> {
                    val duration = view.duration.toLong()
                    adBreaks.getOrPut("post") { arrayListOf(duration) }
                }
                else -> {}
            }
        }
        // Subscribe to the wildcard so we see everything Brightcove broadcasts
        this.view?.eventEmitter?.let { emitter ->
            listenerId = emitter.on("*", listener)
        }
    }

    override fun getAdId(): String? = adId
    override fun getAdSystem(): String? = adSystem
    override fun getAdDuration(): Double? = adDuration
    override fun getAdPosition(): Double? = adPosition
    override fun getAdCount(): Int? = adCount
    override fun getSessionId(): String {
        throw NullPointerException()
    }

    override val cuePointCount: Int?
        get() {
            // Pre and post count one each, and every mid entry adds one. For example, pre, post
            // and two mids give 4.
            var count = if (adBreaks["pre"] != null) 1 else 0
            if (adBreaks["post"] != null) count += 1
            adBreaks["mid"]?.size?.let { count += it }
            return count
        }

    override val cuePoints: List<Long>
        get() {
            val points = mutableListOf<Long>()
            if (adBreaks["pre"] != null) {
                points.add(adBreaks["pre"]!![0])
            }
            if (adBreaks["mid"] != null) {
                for (point in adBreaks["mid"]!!) {
                    points.add(point.toLong())
                }
            }
            // Sorting before the post-roll is appended keeps post last even if a mid value exceeds
            // the duration. For example, pre 0, mid [30000, 10000] and post 60000 give [0, 10000,
            // 30000, 60000].
            points.sort()
            if (adBreaks["post"] != null) {
                points.add(adBreaks["post"]!![0])
            }
            return points
        }

    override val sdkVersion: String
        get() = "Brightcove" + "6.8.3-"

    /**
     * Runs the parent's clearing first. The ad count and the recorded breaks survive a clear.
     */
    override fun clearAdInfo(params: Map<String, String>) {
        super.clearAdInfo(params)
        adId = null
        adSystem = null
        adDuration = null
        adPosition = null
    }

    override fun unregisterListener() {
        view?.eventEmitter?.off("*", listenerId)
    }

    override fun resetPlayhead(params: Map<String, String>) {
        super.resetPlayhead(params)
        lastPosition = 0.0
    }
}
