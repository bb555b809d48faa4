/*
 * Reads the CMS publish API in the session of a OneApiClient. Each public method builds a path,
 * and get sends it as an authenticated request to the client's baseUrl plus that path. get parses
 * the body into a JsonElement, which the caller unwraps to the key it expects.
 */
package app.network.one

import android.net.Uri
import app.serialization.appJson
import app.service.AccedoOnePublishConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * The publish side of the CMS, read in the session of [client]: GET {base}/locales,
 * {base}/entries/{id} and {base}/entries?id=a,b, each entry in the locale asked for.
 */
class OnePublishClient(private val client: OneApiClient) : AccedoOnePublishConfig {

    /**
     * The list sits under the "locales" key, and getValue throws NoSuchElementException when that
     * key is missing.
     */
    override fun getAvailableLocales(): List<LocaleData> =
        appJson.decodeFromJsonElement(ListSerializer(LocaleData.serializer()), get("/locales").jsonObject.getValue("locales"))

    override fun getEntry(id: String, locale: String): JsonObject =
        get("/entries/${Uri.encode(id)}?locale=${Uri.encode(locale)}").jsonObject

    /**
     * All ids go in a single comma-joined query parameter, encoded as a whole, so a comma inside
     * an id cannot be told apart from a separator.
     */
    override fun getEntries(ids: List<String>, locale: String): JsonArray =
        if (ids.isEmpty()) {
            // An empty id list returns an empty array without sending a request.
            JsonArray(emptyList())
        } else {
            get("/entries?id=${Uri.encode(ids.joinToString(","))}&locale=${Uri.encode(locale)}").jsonObject.getValue("entries").jsonArray
        }

    private fun get(path: String): JsonElement =
        Json.parseToJsonElement(client.createAuthenticatedRequest(client.baseUrl + path).execute(client.httpClient, null).bodyAsString)
}
