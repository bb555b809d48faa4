/*
 * Stand-in for the CMS that the app reads its start-up configuration and status from: sessions
 * (GET /session), the application metadata (GET /metadata/), the application status (GET /status,
 * set by PUT /status) and the published entries (GET /locales, /entries/{id}, /entries?id=a,b), in
 * the locale asked for. Its data: stubs/backend/data/cms.
 */
package stubs.backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Cms(private val backend: Backend) : Service {
    /** Session id → its expiry (epoch ms). */
    private val sessions = ConcurrentHashMap<String, Long>()

    /** The status the CMS reports: "ACTIVE" or "MAINTENANCE"; PUT /status changes it. */
    @Volatile
    var status: JsonObject = backend.data("cms/status.json").jsonObject

    override fun handle(request: Request): Response? {
        val path = request.path.trimEnd('/')
        if (request.method == "GET" && path == "/session") return session(request)
        if (request.method == "PUT" && path == "/status") {
            status = request.json.jsonObject
            return Response(204)
        }
        if (request.method != "GET") return null
        val session = request.headers["x-session"]
        if (session == null || (sessions[session] ?: 0) < System.currentTimeMillis()) return Response(401, "no valid session")
        val locales = backend.data("cms/locales.json").jsonArray
        val locale = request.query["locale"]?.takeIf { code -> locales.any { it.jsonObject["code"]?.jsonPrimitive?.content == code } }
            ?: locales.first().jsonObject.getValue("code").jsonPrimitive.content
        return when {
            path == "/metadata" -> metadata(request)
            path == "/status" -> Response.json(status)
            path == "/locales" -> Response.json(buildJsonObject { put("locales", locales) })
            path == "/entries" -> {
                val ids = request.query["id"].orEmpty().split(',').filter { it.isNotEmpty() }
                Response.json(buildJsonObject { put("entries", JsonArray(ids.mapNotNull { entry(it, locale) })) })
            }
            path.startsWith("/entries/") -> entry(path.removePrefix("/entries/"), locale)?.let { Response.json(it) }
                ?: Response(404, "no entry ${path.removePrefix("/entries/")}")
            else -> null
        }
    }

    private fun session(request: Request): Response {
        if (request.headers["x-application-key"].isNullOrEmpty()) return Response(400, "no application key")
        val id = UUID.randomUUID().toString()
        val expiration = System.currentTimeMillis() + SESSION_MILLIS
        sessions[id] = expiration
        return Response.json(buildJsonObject {
            put("sessionKey", id)
            put("expiration", expiration)
        })
    }

    /** The metadata, or 304 when it hasn't changed since the If-Modified-Since date. */
    private fun metadata(request: Request): Response {
        val file = backend.dataDir.resolve("cms/metadata.json")
        val modified = file.lastModified() / 1000 * 1000
        val since = request.headers["if-modified-since"]?.let {
            runCatching { ZonedDateTime.parse(it, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }.getOrNull()
        }
        if (since != null && modified <= since) return Response(304)
        val lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC))
        return Response(200, file.readText(), mapOf("Content-Type" to "application/json", "Last-Modified" to lastModified))
    }

    /**
     * The entry [id] in [locale]: a field whose value is an object of texts by locale code (other
     * than "_meta") becomes the text of that locale.
     */
    private fun entry(id: String, locale: String): JsonObject? {
        val entry = backend.data("cms/entries.json").jsonArray
            .map { it.jsonObject }
            .firstOrNull { it["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content == id } ?: return null
        return JsonObject(entry.mapValues { (field, value) ->
            if (field != "_meta" && value is JsonObject) value[locale] ?: JsonPrimitive("") else value
        })
    }

    private companion object {
        const val SESSION_MILLIS = 60 * 60 * 1000L
    }
}
