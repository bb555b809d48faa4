/*
 * Stand-in for the search and recommendation service that JumpTvApiImpl calls: one endpoint that
 * reads a JSON body {"resource", "appKey", "params"} and answers {"items": [...]} from the
 * catalog's movies and shows. "search" keeps the titles that contain the patterns,
 * "contentSimilarity" the titles that share a genre with the content, and "ConfiguredLane" the
 * catalog playlist of that id. The app key is not checked.
 */
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Search(private val catalog: Catalog) : Service {

    override fun handle(request: Request): Response? {
        if (request.path != "/") return null
        if (request.body.isBlank()) return Response(400, "the query is read from the request body")
        val body = request.json.jsonObject
        val params = body["params"]?.jsonObject ?: return Response(400, "no params")
        val language = if (params.string("language") == "arabic") "ar" else ""
        val titles = catalog.videos.filter { it.field("1001assettypeinternal") in setOf("", "container") }
            .filter { params["include_premium_content"]?.jsonPrimitive?.booleanOrNull == true || it.field("is_premium") != "true" }
        val items = when (body.string("resource")) {
            "search" -> titles.filter { it.title(language).contains(params.string("patterns"), ignoreCase = true) }
            "contentSimilarity" -> {
                val genres = catalog.video(params.string("contentId"))?.genres().orEmpty()
                titles.filter { it.string("id") != params.string("contentId") && it.genres().any { genre -> genre in genres } }
            }
            "ConfiguredLane" -> catalog.playlist(params.string("id")).orEmpty()
            else -> return Response(400, "no resource ${body.string("resource")}")
        }
        return Response.json(buildJsonObject {
            put("items", JsonArray(items.map { it.item(language) }))
        })
    }

    private fun JsonObject.genres() = field("1001genre").split(',').filter { it.isNotEmpty() }

    private fun JsonObject.title(language: String): String = this["variants"]?.jsonArray
        ?.map { it.jsonObject }?.firstOrNull { it.string("language") == language }?.string("name")
        ?: string("name")

    private fun JsonObject.item(language: String) = buildJsonObject {
        put("id", string("id"))
        put("title", title(language))
        put("type", field("1001assettypeinternal").ifEmpty { "movie" })
        put("subType", field("1001assettypeexternal"))
        put("bannerPath", field("1001imagebanner"))
        put("portraitPath", field("1001imageportrait"))
        put("landscapePath", field("1001imagelandscape"))
    }
}
