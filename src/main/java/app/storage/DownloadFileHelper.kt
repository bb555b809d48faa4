/*
 * Keeps one map of download items in a state flow as the single record that both exposed flows
 * mirror. Every change goes through put, which updates the map and rewrites the index file, so the
 * index always follows the latest map. Each running download is a coroutine kept in jobs by asset
 * id. delete takes the job out, cancels it and waits for it to end before it removes the file and
 * the item. The catalog's callback lookup is wrapped as a suspending call that download awaits,
 * once for the video and once for its show.
 */
package app.storage

import android.content.Context
import android.net.ConnectivityManager
import app.data2.ElevateMarker
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * The downloads kept on the device, in filesDir/downloads: each asset's file and its download item
 * (a movie or an episode) by asset id, listed in an index that outlives the app. Selecting an asset
 * queues its download: its video is looked up in the catalog, and its MP4 rendition is written to
 * a file while the item's progress follows; selecting it again while it is queued or downloading
 * cancels it. With "download only on Wi-Fi" set, a download on a metered network waits, paused.
 * An item's picture is its video's landscape image at the image resizer's address [imageResizerUrl].
 */
class DownloadFileHelper(
    private val context: Context,
    private val catalog: Catalog,
    private val scope: CoroutineScope,
    private val imageResizerUrl: String,
) : ElevateMarker {
    /**
     * Created when the helper is built, so the index and the asset files can be written without
     * checking for the folder first.
     */
    private val directory = File(context.filesDir, "downloads").apply { mkdirs() }
    private val index = File(directory, "index.json")
    /**
     * Seeded from the saved index on the constructing thread, so downloads finished in an earlier
     * run are listed at once.
     */
    private val items = MutableStateFlow<Map<String, Any?>>(readIndex())
    /**
     * Guarded by synchronized(jobs) at every use, because download, delete and the completion
     * handlers can run on different threads.
     */
    private val jobs = mutableMapOf<String, Job>()

    /** The download items by asset id. */
    val downloads: StateFlow<Map<String, Any?>> = items.asStateFlow()

    /** The download items, as looked up by asset. */
    val state: StateFlow<OfflineDownloads> =
        items.map { OfflineDownloads(it) }.stateIn(scope, SharingStarted.Eagerly, OfflineDownloads(items.value))

    /**
     * Read only when a download job starts, after the catalog lookup, so changing it does not
     * affect a download that is already writing.
     */
    var downloadOnlyOnWifi = false

    /**
     * A paused or failed item, or an asset with no entry, falls to the else branch and gets a
     * fresh download; a completed one is left alone.
     */
    fun onAssetSelected(assetId: String) {
        val current = items.value[assetId] as? DownloadItem
        when (current?.state) {
            DownloadState.Queued, DownloadState.Downloading -> scope.launch { delete(assetId) }
            DownloadState.Completed -> Unit
            else -> download(assetId)
        }
    }

    /** Cancels the asset's download, if one runs, and removes its file and item. */
    suspend fun delete(assetId: String) {
        // The job is taken out under the lock but joined outside it, because its completion
        // handler takes the same lock. Joining first means the job can make no further put that
        // would re-add the item after it is removed.
        synchronized(jobs) { jobs.remove(assetId) }?.cancelAndJoin()
        withContext(Dispatchers.IO) {
            fileOf(assetId).delete()
            put(assetId, null)
        }
    }

    /**
     * The job is started before it is registered. When a download is queued again for the same
     * asset, the registration replaces the earlier job, which keeps running.
     */
    private fun download(assetId: String) {
        val job = scope.launch(Dispatchers.IO) {
            // A placeholder carrying only the id is stored at once, so a second selection while
            // the catalog is still answering finds it Queued and cancels it.
            put(assetId, queued(assetId))
            // findVideo reports a missing video or a catalog error as an IOException, which leaves
            // a Failed placeholder.
            val video = try {
                findVideo(assetId)
            } catch (e: IOException) {
                put(assetId, failed(assetId))
                return@launch
            }
            // an episode is listed under its show's title: the name of the catalog's video of its series id
            val show = (video.properties["custom_fields"] as? Map<*, *>)?.get("1001seriesid")?.toString()
                ?.let { runCatching { findVideo(it) }.getOrNull() }
            // runCatching drops any failure of the show lookup, and a missing series id skips it,
            // so the show title is then empty rather than failing the download.
            var item = toItem(video, DownloadState.Queued, 0f, 0L, "", show?.properties?.get("name")?.toString().orEmpty())
            put(assetId, item)
            // A missing ConnectivityManager gives null, and null != false counts as metered. So
            // with the setting on, the item is stored Paused and waits until it is selected again.
            if (downloadOnlyOnWifi && context.getSystemService(ConnectivityManager::class.java)?.isActiveNetworkMetered != false) {
                put(assetId, item.with(DownloadState.Paused, 0f, 0L, ""))
                return@launch
            }
            // Only the first MP4 source is used. A video without one fails with its metadata kept.
            val source = video.sourceCollections[DeliveryType.MP4]?.sources?.firstOrNull()
            if (source == null) {
                put(assetId, item.with(DownloadState.Failed, 0f, 0L, ""))
                return@launch
            }
            val file = fileOf(assetId)
            try {
                val connection = URL(source.url).openConnection() as HttpURLConnection
                try {
                    // A status outside 200..299 is thrown as an IOException so that the catch
                    // below deletes the file and marks the item Failed.
                    if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                    // This is -1 when the server sends no length. For example, with total
                    // 1,000,000 and 250,000 bytes written, progress is 0.25. With total -1,
                    // progress stays 0 until completion sets it to 1.
                    val total = connection.contentLengthLong
                    var written = 0L
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            while (true) {
                                // Checks for cancellation once per buffer. The
                                // CancellationException is not an IOException, so it skips the
                                // catch below. The partial file is left for delete to remove.
                                ensureActive()
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                written += n
                                item = item.with(DownloadState.Downloading, if (total > 0) written.toFloat() / total else 0f, written, "")
                                // Each buffer read updates the flow and rewrites the whole index
                                // file.
                                put(assetId, item)
                            }
                        }
                    }
                    // Only here does the item get its file path. Every other state stores an empty
                    // path.
                    put(assetId, item.with(DownloadState.Completed, 1f, written, file.absolutePath))
                } finally {
                    // Runs on success, on an HTTP error and on cancellation alike.
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // A failed transfer leaves no partial file, and the item's progress and byte count
                // are reset to zero.
                file.delete()
                put(assetId, item.with(DownloadState.Failed, 0f, 0L, ""))
            }
        }
        synchronized(jobs) { jobs[assetId] = job }
        // The identity check keeps an older job's completion from removing a newer job registered
        // for the same asset. If the job has already finished, invokeOnCompletion runs the handler
        // at once, so the entry is still cleared.
        job.invokeOnCompletion { synchronized(jobs) { if (jobs[assetId] === job) jobs.remove(assetId) } }
    }

    private suspend fun findVideo(assetId: String): Video = suspendCancellableCoroutine { continuation ->
        catalog.findVideoByID(assetId, HttpRequestConfig.Builder().build(), object : VideoListener() {
            override fun onVideo(video: Video?) {
                // A null video becomes an IOException, so the callers only need to catch one
                // exception type.
                if (video != null) continuation.resume(video) else continuation.resumeWithException(IOException("No video $assetId"))
            }

            override fun onError(errors: List<CatalogError>) {
                continuation.resumeWithException(IOException(errors.toString()))
            }
        })
    }

    /**
     * The asset id is the file's name, so one asset has at most one file and a new download
     * overwrites it.
     */
    private fun fileOf(assetId: String) = File(directory, "$assetId.mp4")

    /**
     * A null item removes the entry. Reading items.value inside the lock makes the last writer
     * save the newest map, even when several jobs call put at once.
     */
    private fun put(assetId: String, item: DownloadItem?) {
        items.update { if (item == null) it - assetId else it + (assetId to item) }
        synchronized(index) { writeIndex(items.value) }
    }

    /**
     * Only the id is known before the catalog answers, so every other field starts empty or zero.
     */
    private fun queued(assetId: String) = DownloadItemMovie(assetId, "", "", 0L, "", 0f, DownloadState.Queued, 0L, "")

    private fun failed(assetId: String) = queued(assetId).copy(state = DownloadState.Failed)

    /**
     * Any failure yields an empty map. That includes a missing file, malformed JSON, an entry
     * without id or state, or an unknown state name. One bad entry therefore drops the whole list.
     * Entries are keyed by their stored id.
     */
    private fun readIndex(): Map<String, Any?> = runCatching {
        val array = JSONArray(index.readText())
        (0 until array.length()).map { fromJson(array.getJSONObject(it)) }.associateBy { it.id }
    }.getOrDefault(emptyMap())

    private fun writeIndex(map: Map<String, Any?>) {
        // Only DownloadItem values are saved, and the map's keys are not. On reload each entry is
        // keyed by its item's id.
        index.writeText(JSONArray(map.values.filterIsInstance<DownloadItem>().map { toJson(it) }).toString())
    }

    private fun toJson(item: DownloadItem) = JSONObject().apply {
        put("id", item.id); put("title", item.title); put("description", item.description)
        put("duration", item.duration); put("imageUrl", item.imageUrl); put("progress", item.progress.toDouble())
        put("state", item.state.name); put("downloadBytes", item.downloadBytes); put("downloadPath", item.downloadPath)
        // Only episodes get these four keys. fromJson tells the two kinds apart by whether showId
        // is present.
        if (item is DownloadItemEpisode) {
            put("seasonNumber", item.seasonNumber); put("episodeNumber", item.episodeNumber)
            put("showId", item.showId); put("showTitle", item.showTitle)
        }
    }

    private fun fromJson(json: JSONObject): DownloadItem {
        // id and state are required and throw when absent. The other fields fall back to JSON's
        // defaults.
        val movie = DownloadItemMovie(
            json.getString("id"), json.optString("title"), json.optString("description"), json.optLong("duration"),
            json.optString("imageUrl"), json.optDouble("progress").toFloat(), DownloadState.valueOf(json.getString("state")),
            json.optLong("downloadBytes"), json.optString("downloadPath"),
        )
        return if (json.has("showId")) {
            movie.toEpisode(json.optInt("seasonNumber"), json.optInt("episodeNumber"), json.optString("showId"), json.optString("showTitle"))
        } else {
            movie
        }
    }

    /** The item of a catalog video: an episode when the catalog says so, else a movie. */
    private fun toItem(video: Video, state: DownloadState, progress: Float, bytes: Long, path: String, showTitle: String): DownloadItem {
        val properties = video.properties
        @Suppress("UNCHECKED_CAST")
        val fields = properties["custom_fields"] as? Map<String, Any?> ?: emptyMap()
        // A negative catalog duration is clamped to 0. The image address is the resizer's address
        // followed by the landscape image path, or empty when the video has none.
        val movie = DownloadItemMovie(
            id = video.id.orEmpty(),
            title = properties["name"]?.toString().orEmpty(),
            description = properties["description"]?.toString().orEmpty(),
            duration = maxOf(0L, video.durationLong),
            imageUrl = fields["1001imagelandscape"]?.toString()?.let { imageResizerUrl + it }.orEmpty(),
            progress = progress,
            state = state,
            downloadBytes = bytes,
            downloadPath = path,
        )
        // The asset type is compared without regard to case. A season or episode number that does
        // not parse as an integer, such as "S3", becomes 0.
        return if (fields["1001assettypeinternal"]?.toString().equals("episode", ignoreCase = true)) {
            movie.toEpisode(
                fields["1001seasonnumber"]?.toString()?.toIntOrNull() ?: 0,
                fields["1001episodenumber"]?.toString()?.toIntOrNull() ?: 0,
                fields["1001seriesid"]?.toString().orEmpty(),
                showTitle,
            )
        } else {
            movie
        }
    }

    private fun DownloadItemMovie.toEpisode(season: Int, episode: Int, showId: String, showTitle: String) =
        DownloadItemEpisode(id, title, description, duration, imageUrl, progress, state, downloadBytes, downloadPath, season, episode, showId, showTitle)

    /**
     * Types other than the two item classes are returned unchanged, with their state untouched.
     */
    private fun DownloadItem.with(state: DownloadState, progress: Float, bytes: Long, path: String): DownloadItem = when (this) {
        is DownloadItemEpisode -> copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
        is DownloadItemMovie -> copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
        else -> this
    }

    /** The downloads by asset id, with the movie of an id. */
    class OfflineDownloads(val items: Map<String, Any?>) {
        /**
         * Returns null when the entry is absent or is not a DownloadItemMovie.
         */
        fun getOfflineDownload(id: String): DownloadItemMovie? = items[id] as? DownloadItemMovie
    }

    private companion object {
        /**
         * The size of each read. Progress and the index are updated at most once per chunk of this
         * size.
         */
        const val BUFFER_SIZE = 16 * 1024
    }
}
