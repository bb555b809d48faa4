/*
 * Stand-in for the video catalog (the playback API that BrightcoveApiImpl calls under
 * {ovpEndpoint}/{accountId}/): a video by id, the videos that match a query of custom-field terms,
 * and playlists, all from stubs/backend/data/catalog. Neither the account id nor the policy key is
 * checked. The guide's programmes (1001assettypeinternal "program") are stored with start and end
 * offsets in minutes from the stand-in's start, and are served with absolute times (epoch ms in
 * 1001starttime / 1001endtime), so one programme of each channel is live whenever it runs.
 */
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Catalog(backend: Backend) : Service {
    private val startedAt = System.currentTimeMillis()
    val videos: List<JsonObject> = backend.data("catalog/videos.json").jsonArray.map { withTimes(it.jsonObject) }
    private val playlists = backend.data("catalog/playlists.json").jsonObject

    fun video(id: String): JsonObject? = videos.firstOrNull { it.string("id") == id }

    fun playlist(id: String): List<JsonObject>? = playlists[id]?.jsonArray?.mapNotNull { video(it.jsonPrimitive.content) }

    override fun handle(request: Request): Response? {
        if (request.method != "GET") return null
        // {accountId}/videos, {accountId}/videos/{id} or {accountId}/playlists/{id}
        val parts = request.path.trim('/').split('/')
        return when {
            parts.size == 2 && parts[1] == "videos" -> page(search(request.query["q"].orEmpty()), request)
            parts.size == 3 && parts[1] == "videos" -> video(parts[2])?.let { Response.json(it) } ?: notFound("video", parts[2])
            parts.size == 3 && parts[1] == "playlists" -> playlist(parts[2])?.let { page(it, request) } ?: notFound("playlist", parts[2])
            else -> null
        }
    }

    /**
     * Terms are split on spaces: "+field:value" must match, "-field:value" must not, and of the
     * other terms at least one must match, where a term without a field matches words of the name.
     */
    private fun search(q: String): List<JsonObject> {
        val terms = q.split(' ').filter { it.isNotBlank() }
        val required = terms.filter { it.startsWith("+") }.map { it.drop(1) }
        val excluded = terms.filter { it.startsWith("-") }.map { it.drop(1) }
        val optional = terms - terms.filter { it.startsWith("+") || it.startsWith("-") }.toSet()
        return videos.filter { video ->
            required.all { video.matches(it) } && excluded.none { video.matches(it) } &&
                (optional.isEmpty() || optional.any { video.matches(it) })
        }
    }

    private fun JsonObject.matches(term: String): Boolean {
        val field = term.substringBefore(':', "")
        val value = term.substringAfter(':')
        return if (field.isEmpty()) string("name").contains(value, ignoreCase = true)
        else this["custom_fields"]?.jsonObject?.get(field)?.jsonPrimitive?.content.equals(value, ignoreCase = true)
    }

    private fun page(videos: List<JsonObject>, request: Request): Response {
        val offset = request.query["offset"]?.toInt() ?: 0
        val limit = request.query["limit"]?.toInt() ?: 20
        return Response.json(buildJsonObject {
            put("count", videos.size)
            put("videos", JsonArray(videos.drop(offset).take(limit)))
        })
    }

    private fun withTimes(video: JsonObject): JsonObject {
        val fields = video["custom_fields"]?.jsonObject ?: return video
        val start = fields["1001startoffset"]?.jsonPrimitive?.content?.toLong() ?: return video
        val end = fields["1001endoffset"]!!.jsonPrimitive.content.toLong()
        return JsonObject(video + ("custom_fields" to JsonObject(fields + mapOf(
            "1001starttime" to JsonPrimitive((startedAt + start * 60_000).toString()),
            "1001endtime" to JsonPrimitive((startedAt + end * 60_000).toString()),
        ))))
    }

    private fun notFound(kind: String, id: String) = Response.json(
        JsonArray(listOf(buildJsonObject {
            put("error_code", "RESOURCE_NOT_FOUND")
            put("message", "no $kind $id")
        })), 404,
    )
}

internal fun JsonObject.string(name: String): String = this[name]?.jsonPrimitive?.content.orEmpty()

internal fun JsonObject.field(name: String): String = this["custom_fields"]?.jsonObject?.string(name).orEmpty()
