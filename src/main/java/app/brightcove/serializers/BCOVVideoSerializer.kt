/*
 * Builds a BCOVVideo from a JSON object. Text comes from the variant whose language matches
 * localeCode, and the top-level fields are the fallback. Deserialization first indexes the
 * variants array by language prefix. It then reads each field through try/catch or
 * decodeStringOrEmpty, so absent or malformed values become "", 0 or false. Custom fields merge so
 * that localized entries win over base ones. Serialization writes nine elements in descriptor
 * order, and duration is not among them.
 */
package app.brightcove.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import tv.accedo.elevate.service.brightcove.model.BCOVVideo as ContentItem

@OptIn(ExperimentalSerializationApi::class)
class BCOVVideoSerializer(
    private val localeCode: String
) : KSerializer<ContentItem> {
    companion object {
        /**
         * Missing keys and non-primitive values give "", the same as in the error serializer.
         */
        private fun decodeStringOrEmpty(key: String, jsonObject: JsonObject) : String {
            return try {
                jsonObject.getValue(key).jsonPrimitive.content
            } catch (e: Throwable) {
                ""
            }
        }
    }

    /**
     * Declaration order defines indices 0 to 8 used by serialize. These names are camelCase,
     * unlike the snake_case keys read in deserialize.
     */
    override val descriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideo") {
        element<String>("id")
        element<String>("name")
        element<String>("description")
        element<String>("longDescription")
        element<Boolean>("offlineEnabled")
        element<String>("publishedAt")
        element<String>("updatedAt")
        element<String>("referenceId")
        element<Map<String, String>>("customFields")
    }

    override fun deserialize(decoder: Decoder): ContentItem = (decoder as JsonDecoder)
        .decodeJsonElement()
        .jsonObject
        .let { structure ->
            // We need to process the data manually as we need to map the name, description and custom_fields attributes to our model
            // variants are all available languages, keyed by language code; entries without a language code are dropped
            val localizedVariants = structure["variants"]?.jsonArray?.map { jsonElement ->
                jsonElement.jsonObject.let { variant ->
                    (variant["language"]?.jsonPrimitive?.content?.split("-")?.firstOrNull() ?: "") to variant
                }
            }?.filter { it.first.isNotEmpty() }?.associate { it.first to it.second } ?: emptyMap()

            // For name, description and longDescription, a matching variant is used whenever one
            // exists, even when it lacks the key. In that case decodeStringOrEmpty returns ""
            // rather than the top-level value. The fallback after ?: runs only when no variant
            // matches localeCode.
            ContentItem(
                id = decodeStringOrEmpty("id", structure),
                duration = try {
                    // toLong parses integer content whether it is quoted or bare. Content such as
                    // "12.5" throws NumberFormatException and becomes 0.
                    structure.getValue("duration").jsonPrimitive.content.toLong()
                } catch (e: Throwable) {
                    0L
                },
                offlineEnabled = try {
                    // boolean accepts only content that reads as true or false. Any other content
                    // throws and yields false.
                    structure.getValue("offline_enabled").jsonPrimitive.boolean
                } catch (e: Throwable) {
                    false
                },
                publishedAt = decodeStringOrEmpty("published_at", structure),
                updatedAt = decodeStringOrEmpty("updated_at", structure),
                name = localizedVariants[localeCode]?.let { variant ->
                    decodeStringOrEmpty("name", variant)
                } ?: decodeStringOrEmpty("name", structure),
                description = localizedVariants[localeCode]?.let { variant ->
                    decodeStringOrEmpty("description", variant)
                } ?: decodeStringOrEmpty("description", structure),
                longDescription = localizedVariants[localeCode]?.let { variant ->
                    decodeStringOrEmpty("long_description", variant)
                } ?: decodeStringOrEmpty("long_description", structure),
                referenceId = decodeStringOrEmpty("reference_id", structure),
                customFields = localizedVariants[localeCode]?.get("custom_fields")?.jsonObject?.let { variantFields ->
                    val customFields = mutableMapOf<String, String>()
                    // Variant entries are copied first, so the base loop below can skip keys that
                    // are already present.
                    variantFields.forEach {
                        // jsonPrimitive.content turns numbers and booleans into their text, while
                        // an object or array value throws out of deserialize.
                        customFields[it.key] = it.value.jsonPrimitive.content
                    }
                    // For example, variant {genre: "Drame"} with base {genre: "Drama", rating:
                    // "PG"} gives {genre: "Drame", rating: "PG"}.
                    structure["custom_fields"]?.jsonObject?.forEach { // merge fields in base object
                        if (!customFields.containsKey(it.key)) customFields[it.key] = it.value.jsonPrimitive.content // give priority to localized field
                    }
                    customFields
                } ?: structure["custom_fields"]?.jsonObject?.let { // localized not available, use base object
                    val customFields = mutableMapOf<String, String>()
                    it.forEach { field ->
                        customFields[field.key] = field.value.jsonPrimitive.content
                    }
                    customFields
                } ?: emptyMap()
            )
        }

    override fun serialize(encoder: Encoder, value: ContentItem) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.description)
            encodeStringElement(descriptor, 3, value.longDescription)
            encodeBooleanElement(descriptor, 4, value.offlineEnabled)
            encodeStringElement(descriptor, 5, value.publishedAt)
            encodeStringElement(descriptor, 6, value.updatedAt)
            encodeStringElement(descriptor, 7, value.referenceId)
            // customFields goes through a map serializer, so it is written as a nested object of
            // string pairs.
            encodeSerializableElement(descriptor, 8, MapSerializer(String.serializer(), String.serializer()), value.customFields)
        }.endStructure(descriptor)
    }

}
