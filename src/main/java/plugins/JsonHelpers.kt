package plugins

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads CMS entries: each holds its id under "_meta" and names the entries it references by id,
 * one id or an array of them, under the fields of [referenceFields].
 */
object JsonHelpers {
    private val referenceFields = setOf("containers", "items", "theme", "menu", "menuitems", "page", "mappings")

    fun idOf(entry: JsonObject): String = entry["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content.orEmpty()

    /**
     * The ids that [entry] names under [field].
     */
    fun arrayField(field: String, entry: JsonObject): List<String> = when (val value = entry[field]) {
        is JsonArray -> value.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
        is JsonPrimitive -> listOfNotNull(value.contentOrNull)
        else -> emptyList()
    }

    fun collectArrayField(entries: JsonArray, field: String): List<String> =
        entries.flatMap { arrayField(field, it.jsonObject) }

    /**
     * [entry] with each id it references replaced by that entry of [entriesById], itself resolved
     * the same way. An id that is not there, or that leads back to an entry being resolved, stays.
     */
    fun resolve(entry: JsonObject, entriesById: Map<String, JsonObject>): JsonObject =
        resolve(entry, entriesById, setOf(idOf(entry)))

    /**
     * [root] resolved against [entries], each an entry or an array of entries.
     */
    fun assemble(root: JsonObject, vararg entries: JsonElement): JsonObject =
        resolve(root, entries.flatMap { if (it is JsonArray) it else listOf(it) }.map { it.jsonObject }.associateBy(::idOf))

    private fun resolve(entry: JsonObject, entriesById: Map<String, JsonObject>, path: Set<String>): JsonObject =
        JsonObject(entry.mapValues { (field, value) ->
            when {
                field !in referenceFields -> value
                value is JsonArray -> JsonArray(value.map { reference(it, entriesById, path) })
                else -> reference(value, entriesById, path)
            }
        })

    private fun reference(value: JsonElement, entriesById: Map<String, JsonObject>, path: Set<String>): JsonElement {
        val id = (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return value
        val entry = entriesById[id]?.takeIf { id !in path } ?: return value
        return resolve(entry, entriesById, path + id)
    }
}
