/*
 * Routes callbacks from many library and app listener interfaces through one object: the
 * constructor stores a target and an integer kind, and each overridden method casts target to the
 * type it expects, choosing among several static helpers by kind where one method serves several
 * uses. Apart from loadRuleFile, onToggle and the ad branch of processEvent, each method is a
 * single forwarding call. loadRuleFile parses a binary weights file into named tensors, builds a
 * Model and hands it to per-task rule-file callbacks. The ad branch copies ad metadata, playhead
 * offsets and cue points onto a plugin before reporting events. A caller must pair each kind with
 * a target of the matching type, or the cast fails when the callback fires.
 */
package app.listeners

import accessibility.ViewListener
import ads.AdPodInfo
import android.view.Display
import android.view.View
import app.brightcove.BrightcoveAdsPlugin
import callbacks.ResultListener
import com.brightcove.iab.vast.Linear
import com.brightcove.iab.vmap.AdBreak
import com.brightcove.iab.vmap.VMAP
import com.brightcove.player.controller.VideoPlaybackController
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.RegisteringEventEmitter
import com.brightcove.player.store.BaseStore
import com.brightcove.player.view.BaseVideoView
import com.facebook.login.LoginClient
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import config.SdkState
import crashshield.CrashShield
import download.RuleDownloader
import events.AdEvents
import instrument.InstrumentReport
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.util.HintUtils
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import logging.AdLogger
import media.MediaLoader
import app.theme.Model
import app.theme.ModelFiles
import app.theme.ModelRegistry
import app.theme.Tensor
import org.json.JSONArray
import org.json.JSONObject
import rules.FileCallback
import scopes.ScopeListener
import store.StoreRecord
import tracker.TrackerConfig

/**
 * Forwards the callbacks of many interfaces to the target object; kind selects the call.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingCallback : ResultListener, EventListener, ScopeListener, MediaLoader.LoadListener,
    RuleDownloader.DownloadListener, LoginClient.c_2, SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>, BinarySearchSeeker.SeekTimestampConverter,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, ViewListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>, ScopeCallback, HintUtils.SentryHintFallback {

    /**
     * Selector read by apply, execute, invoke, processEvent, run and the Task overload of then;
     * the values tested are 2, 3, 4, 8, 9, 10, 12, 13, 20, 21, 26 and 27, and any other value
     * falls to that method's else branch.
     */
    @JvmField
    val kind: Int
    /**
     * Receiver or data for the forwarded call; its required type depends on which method fires
     * and, for dispatching methods, on kind, e.g. loadRuleFile needs a List of
     * ModelRegistry.ModelTask and onToggle a String.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) { this.target = target; this.kind = kind }

    /**
     * Reads model weights (a little-endian length-prefixed JSON header of tensor shapes, followed by
     * little-endian floats) and passes the model on with each task's rule file, downloading it first if needed.
     */
    override fun loadRuleFile(file: File) {
        // The target is taken as the list of tasks that each receive the model once it is built.
        val tasks = target as List<ModelRegistry.ModelTask>
        // Stays null unless every tensor in the file parses; a null here skips model construction
        // and all task callbacks.
        var weights: HashMap<String, Tensor>? = null
        // Parsing is skipped entirely while CrashShield reports ModelFiles as crashing, leaving
        // weights null.
        if (!CrashShield.isObjectCrashing(ModelFiles::class.java)) {
            try {
                val stream: InputStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
                // available() is taken as the file length; the buffer and every later bounds check
                // use it.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Files under 4 bytes have no length header and leave weights null.
                if (available >= 4) {
                    val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    // e.g. header bytes 0A 00 00 00 give jsonLength 10, so tensor data starts at
                    // offset 14.
                    val jsonLength = headerBuffer.int
                    var offset = jsonLength + 4
                    // The whole JSON header must fit inside the file before any of it is read.
                    if (available >= offset) {
                        // The header maps each tensor name to a JSON array of dimension sizes.
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names: JSONArray = json.names()
                        val length = names.length()
                        val keys = arrayOfNulls<String>(length)
                        for (i in 0 until length) {
                            keys[i] = names.getString(i)
                        }
                        // Names are sorted so tensors are read from the data section in key order,
                        // which the file's layout has to follow for each name to get its own
                        // bytes.
                        if (length > 1) {
                            Arrays.sort(keys)
                        }
                        val result = HashMap<String, Tensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeArray = json.getJSONArray(key)
                            val rank = shapeArray.length()
                            val shape = IntArray(rank)
                            // The product of dimensions is accumulated as a Long and compared with
                            // the remaining bytes after each dimension.
                            var elementCount = 1L
                            var validShape = true
                            for (j in 0 until rank) {
                                shape[j] = shapeArray.getInt(j)
                                elementCount *= shape[j]
                                // A negative dimension, or a running product whose 4-byte floats
                                // exceed the bytes left after offset, stops parsing; e.g. shape
                                // [2, 3] needs 24 bytes.
                                if (shape[j] < 0 || elementCount * 4 > (available - offset).toLong()) {
                                    validShape = false
                                    break
                                }
                            }
                            // One bad tensor marks the whole file incomplete, so no partial
                            // weights map is kept.
                            if (!validShape) {
                                complete = false
                                break
                            }
                            // elementCount passed the bound check, so size * 4 is at most the
                            // remaining byte count and fits in an Int.
                            val size = elementCount.toInt()
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // Truncated data: the whole file is rejected
                            if (end > available) {
                                complete = false
                                break
                            }
                            // Each tensor's floats are read little-endian from its slice straight
                            // into Tensor.data, then offset moves past it to the next tensor.
                            val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(shape)
                            dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                            result[key] = tensor
                            offset = end
                        }
                        // weights is set only when every key parsed.
                        if (complete) {
                            weights = result
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                // Throwables that are not Exceptions are reported to CrashShield against
                // ModelFiles; Exceptions caught above leave weights null without a report.
                CrashShield.handleThrowable(ModelFiles::class.java, e)
            }
        }
        // Holds the weights with names translated through Model.keyMapping.
        var renamed: HashMap<String, Tensor>? = null
        if (weights != null) {
            val mapped = HashMap<String, Tensor>()
            // The mapping lookup is guarded by CrashShield against Model, as parsing was against
            // ModelFiles; when no mapping is available, names pass through unchanged.
            val keyMapping: Map<*, *>? = if (!CrashShield.isObjectCrashing(Model::class.java)) {
                try {
                    Model.keyMapping
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            var valid = true
            for ((entryKey, value) in weights) {
                var key: String = entryKey
                // Only names present in the mapping are renamed; a key absent from keyMapping
                // keeps its name from the file.
                if (keyMapping != null && keyMapping.containsKey(entryKey)) {
                    val mappedKey = keyMapping[entryKey] as String?
                    if (mappedKey == null) {
                        // A name mapped to null discards the whole renamed set.
                        valid = false
                        break
                    }
                    key = mappedKey
                }
                // If two source names map to the same target, the one HashMap iteration visits
                // last wins.
                mapped[key] = value
            }
            if (valid) {
                renamed = mapped
            }
        }
        var model: Model? = null
        if (renamed != null) {
            // Any Exception from the Model constructor leaves model null, which skips every task.
            model = try {
                Model(renamed)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            // Each task gets its own FileCallback of kind 4 wrapping the task and the shared
            // model, so that callback's loadRuleFile is what handles the rule file.
            for (task in tasks) {
                // The builder passed in already holds the task name and an underscore; the version
                // and the "_rule" suffix are passed alongside it.
                val ruleFileName: String =
                    androidx.work.a_2.c(StringBuilder().append(task.name).append('_'), task.version, "_rule")
                val callback = FileCallback(4, task, model)
                // Rule files live under ModelFiles.getDirectory(), so a file already there is
                // reused rather than downloaded.
                val ruleFile = File(ModelFiles.getDirectory(), ruleFileName)
                val ruleUrl = task.ruleUrl
                // When a URL exists and the file is absent, the downloader's callback loads the
                // file later and the loop moves on; otherwise the file is passed on at once,
                // including when ruleUrl is null and the file does not exist.
                if (ruleUrl != null && !ruleFile.exists()) {
                    RuleDownloader(ruleUrl, ruleFile, callback).execute()
                    continue
                }
                callback.loadRuleFile(ruleFile)
            }
        }
    }

    override fun accept(hint: Any?, type: Class<*>) {
        // target is passed on as the consumer along with the hint and its type.
        HintUtils.c(target as HintUtils.SentryNullableConsumer<Any?>?, hint, type)
    }

    /** apply - dispatches on kind */
    override fun apply(p1: Any?): Any? {
        // kind 4 expects a BaseStore target and a StoreRecord argument; any other kind expects an
        // EventGDTLogger and a SessionEvent.
        return when (kind) {
            4 -> BaseStore.a(target as BaseStore?, p1 as StoreRecord?)
            else -> EventGDTLogger.a(target as EventGDTLogger, p1 as SessionEvent)
        }
    }

    override fun onToggle(enabled: Boolean) {
        // target is a file name; when enabled, an InstrumentReport is built from it and passed on
        // only if it has both a cause and a stack trace, and any Exception while doing so is
        // ignored.
        val fileName = target as String?
        val sdkState = SdkState.state
        if (enabled) {
            try {
                val report = InstrumentReport(fileName)
                if (report.cause != null && report.stackTrace != null) {
                    androidx.activity.q_2.E(report.fileName, report.toString())
                }
            } catch (e: Exception) {}
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // target must be a RandomTrackSelection.Factory; the definition is passed through
        // unchanged.
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory?, definition)
    }

    /** execute - dispatches on kind */
    override fun execute(): Any? {
        // kinds 8 and 9 call the two stores directly, 10 expects an Uploader target, and any other
        // kind expects a WorkInitializer.
        return when (kind) {
            8 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            9 -> (target as EventStore).cleanUp()
            10 -> Uploader.i(target as Uploader?)
            else -> WorkInitializer.a(target as WorkInitializer?)
        }
    }

    override fun handle(provider: Provider<Any?>) {
        // target must be a CrashlyticsNativeComponentDeferredProxy; the provider is passed through
        // as given.
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy?, provider)
    }

    /** invoke - dispatches on kind */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Each kind pairs a different target type with the listener: 12 a Timeline, 13 a
            // MediaItem, and any other kind a PlaybackParameters.
            12 -> CastPlayer.g(target as Timeline?, p1 as Player.Listener?)
            13 -> CastPlayer.q(target as MediaItem?, p1 as Player.Listener?)
            else -> CastPlayer.b(target as PlaybackParameters?, p1 as Player.Listener?)
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        // target must be a VideoFrameReleaseHelper; the display may be null and is passed through.
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper?, display)
    }

    override fun perform(view: View?, event: ViewListener.ViewEvent?): Boolean {
        // target must be a BottomSheetDragHandleView, and its Boolean result is returned
        // unchanged.
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView?, view, event)
    }

    /** processEvent - dispatches on kind */
    override fun processEvent(event: Event) {
        when (kind) {
            // kinds 2 and 3 forward to the playback controller or event emitter; any other kind
            // handles ad events on a BrightcoveAdsPlugin target.
            2 -> VideoPlaybackController.a(target as VideoPlaybackController?, event)
            3 -> RegisteringEventEmitter.a(target as RegisteringEventEmitter?, event)
            else -> {
                val plugin = target as BrightcoveAdsPlugin
                val type: String? = event.type
                // Events without a type are ignored, as are types not listed below.
                if (type != null) {
                    var podSize: Int? = null
                    when (type) {
                        "adPaused" -> AdEvents.adPaused(plugin)
                        "bufferingCompleted" -> AdEvents.bufferingCompleted(plugin)
                        "adStarted" -> {
                            // The title is copied for every adStarted; where the id and duration
                            // come from depends on whether the plugin uses VAST or an ad tag.
                            plugin.adTitle = event.properties["adTitle"] as String?
                            if (plugin.usesVast) {
                                plugin.adId = event.properties["adId"] as String?
                                val linear = event.properties["vastLinear"] as Linear?
                                if (linear != null) {
                                    // The linear duration is divided by 1000.0, so 15000 becomes
                                    // 15.0.
                                    plugin.adDuration = linear.durationAsPosition / 1000.0
                                }
                                // Under VAST the start is reported only when the tracker config
                                // enables it; the ad-tag path always reports it.
                                if ((plugin.adConfig as TrackerConfig).reportAdStart) {
                                    AdEvents.adStarted(plugin)
                                }
                            } else if (plugin.usesAdTag) {
                                plugin.adId = event.properties["adTagUrl"] as String?
                                AdEvents.adStarted(plugin)
                            }
                        }
                        "adBreakCompleted" -> {
                            AdLogger.Console.log("Ads.EventType.AD_BREAK_COMPLETED")
                            plugin.onAdBreakCompleted(HashMap())
                        }
                        "adError" -> AdEvents.adError(plugin, "Unknown error", null, null)
                        "adBreakStarted" -> {
                            AdLogger.Console.log("Ads.EventType.AD_BREAK_STARTED")
                            if (event.properties["adPod"] as AdPodInfo? != null) {
                                val collection: Collection<Any>? = Collections.unmodifiableCollection<Any>(null)
                                if (collection != null) {
                                    podSize = collection.size
                                }
                            }
                            // The pod size is stored on the plugin before adStarted is reported;
                            // with no adPod property it stays null.
                            plugin.adPodSize = podSize
                            AdEvents.adStarted(plugin)
                        }
                        "adCompleted" -> {
                            // The finished ad's playhead is added to the offset subtracted in
                            // adProgress, so the next ad's playhead starts near zero.
                            val playhead: Number? = plugin.adPlayhead
                            if (playhead != null) {
                                // e.g. a first ad ending at playhead 30.0 raises the offset from 0
                                // to 30.0.
                                plugin.adPlayheadOffset = plugin.adPlayheadOffset + playhead.toDouble()
                            }
                            AdEvents.adCompleted(plugin)
                        }
                        "adDataReady" -> {
                            val vmap = event.properties["vmapResponse"] as VMAP
                            val adBreakList: List<AdBreak> = vmap.adBreakList
                            // Consecutive breaks sharing one time offset add a single cue point;
                            // only adjacent duplicates are skipped.
                            var lastOffset: String = ""
                            for (adBreak: AdBreak in adBreakList) {
                                if (adBreak.timeOffset != lastOffset) {
                                    val timeOffset = adBreak.timeOffset
                                    // "start" gives one pre-roll cue at 0, "end" gives the video's
                                    // duration when a view exists, and anything else is parsed as
                                    // a clock time.
                                    val isStart = timeOffset == "start"
                                    val cuePoints = plugin.cuePoints
                                    if (isStart) {
                                        val list = ArrayList<Long>()
                                        list.add(0L)
                                        // Each "start" break replaces any earlier pre list.
                                        cuePoints["pre"] = list
                                    } else if (timeOffset == "end") {
                                        val list = ArrayList<Long>()
                                        val videoView: BaseVideoView? = plugin.videoView
                                        if (videoView != null) {
                                            list.add(videoView.durationLong)
                                        }
                                        // Without a video view the post list is stored empty.
                                        cuePoints["post"] = list
                                    } else {
                                        var list: MutableList<Long> = ArrayList()
                                        // e.g. "00:01:30.500" splits into 00, 01 and 30.500,
                                        // giving 90 seconds with the fraction dropped; a value
                                        // without three colon-separated fields throws here.
                                        val parts = adBreak.timeOffset.split(":")
                                        // Offset in seconds from the hour, minute and second fields
                                        val seconds = parts[0].toLong() * 3600 + parts[1].toLong() * 60 +
                                            parts[2].split(".")[0].toLong()
                                        // Mid-roll cues accumulate into the existing list in the
                                        // order the VMAP lists them.
                                        if (cuePoints["mid"] != null) {
                                            list = cuePoints["mid"]!! as MutableList<Long>
                                        }
                                        list.add(seconds)
                                        cuePoints["mid"] = list
                                    }
                                    lastOffset = adBreak.timeOffset
                                }
                            }
                        }
                        "adProgress" -> {
                            // Playhead in seconds relative to the current ad: e.g. position 45000
                            // with offset 30.0 gives 15.0.
                            plugin.adPlayhead =
                                event.getIntegerProperty("playheadPositionLong").toDouble() / 1000 - plugin.adPlayheadOffset
                            AdEvents.adProgress(plugin)
                        }
                        "adResumed" -> AdEvents.adResumed(plugin)
                        "bufferingStarted" -> AdEvents.bufferingStarted(plugin)
                        else -> {}
                    }
                }
            }
        }
    }

    /** run - dispatches on kind */
    override fun run(scope: Scope) {
        when (kind) {
            // kind 26 forwards to the gesture listener, 27 treats target as a transaction, and any
            // other kind as a navigation listener.
            26 -> SentryGestureListener.d(target as SentryGestureListener?, scope)
            27 -> SentryNavigationListener.a(target as ITransaction?, scope)
            else -> SentryNavigationListener.d(target as SentryNavigationListener?, scope)
        }
    }

    override fun then(p1: Any?): Task<Any?> {
        // target must be a FetchResponse and the argument a ConfigContainer; the resulting Task is
        // returned under an unchecked cast.
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse?, p1 as ConfigContainer?) as Task<Any?>
    }

    override fun timeUsToTargetTime(input: Long): Long {
        // The seek time in microseconds is converted to a sample number using the FLAC stream
        // metadata held in target.
        return (target as FlacStreamMetadata).getSampleNumber(input)
    }

    /** then - dispatches on kind */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // kind 20 expects a SessionReportingCoordinator, 21 a CountDownLatch, and any other
            // kind a Task; the completed task is handed to each.
            20 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator?, task)
            21 -> Utils.c(target as CountDownLatch?, task)
            else -> FirebaseRemoteConfig.h(target as Task<*>?, task)
        }
    }
}
