/*
 * Turns one JSON object into an AssetItem by reading raw keys from the JSON tree rather than
 * through the descriptor's elements. Each field falls back to an empty string when its key is
 * missing or unreadable, and the template string picks the item type. Encoding is not supported.
 */
package app.elbedor.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import page.model.AssetItem

object AssetItemSerializer : KSerializer<AssetItem> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AssetItem") {
        element<String>("type")
        element<String>("id")
        element<String>("title")
        element<String>("imageUrl")
    }

    override fun deserialize(decoder: Decoder): AssetItem {
        // Works only under a JSON decoder; any other decoder fails this cast.
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val title = root["displaytext"]?.jsonPrimitive?.content ?: ""
        val id = runCatching { root.getValue("actiondata").jsonPrimitive.content }.getOrNull().orEmpty()
        val type = runCatching { root.getValue("template").jsonPrimitive.content }.getOrDefault("")
        val imageUrl = runCatching {
            // Takes fileUrl from the first object in the image array; an empty array or a missing
            // fileUrl gives an empty string.
            root.getValue("image").jsonArray.firstOrNull()?.jsonObject?.get("fileUrl")?.jsonPrimitive?.content
        }.getOrNull().orEmpty()

        // Unknown or missing templates default to MOVIE: for example, "series" gives SHOW, but ""
        // gives MOVIE.
        val itemType = when(type) {
            "movie" -> AssetItem.ItemType.MOVIE
            "series" -> AssetItem.ItemType.SHOW
            "season" -> AssetItem.ItemType.SEASON
            "episode" -> AssetItem.ItemType.EPISODE
            "category" -> AssetItem.ItemType.CATEGORY
            else -> AssetItem.ItemType.MOVIE
        }

        return AssetItem(itemType, id, title, imageUrl)
    }

    override fun serialize(encoder: Encoder, value: AssetItem) {
        error("Serialization is not supported")
    }
}
