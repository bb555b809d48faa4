/*
 * Converts a BCOVVideoList holding videos and errors, and hands each list item to the injected
 * video and error serializers. Deserialization reads the raw JSON object and decodes each array on
 * its own, so a missing array becomes an empty list. Serialization emits a single element at
 * descriptor index 1.
 */
package app.brightcove.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import tv.accedo.elevate.service.brightcove.model.BCOVVideoList

@OptIn(ExperimentalSerializationApi::class)
class BCOVVideoListSerializer(
    private val videoSerializer: BCOVVideoSerializer,
    private val errorSerializer: BCOVErrorSerializer
) : KSerializer<BCOVVideoList> {
    /**
     * The declaration order fixes the indices: errors is 0 and videos is 1, and serialize relies
     * on index 1.
     */
    override val descriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideoList") {
        element("errors", ListSerializer(errorSerializer).descriptor)
        element("videos", ListSerializer(videoSerializer).descriptor)
    }

    override fun deserialize(decoder: Decoder): BCOVVideoList {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        // jsonArray throws when the key holds a non-array value, including a JSON null, so only a
        // fully absent key takes the emptyList path.
        val videosArray = jsonObject["videos"]?.jsonArray
        val errorsArray = jsonObject["errors"]?.jsonArray

        // Each item is decoded with the default Json instance, which supplies the JsonDecoder that
        // the item serializers cast to. An exception from one item propagates and fails the whole
        // list.
        val videos = videosArray?.map { json ->
            Json.decodeFromJsonElement(videoSerializer, json)
        } ?: emptyList()

        val errors = errorsArray?.map { json ->
            Json.decodeFromJsonElement(errorSerializer, json)
        } ?: emptyList()

        return BCOVVideoList(videos, errors)
    }

    override fun serialize(encoder: Encoder, value: BCOVVideoList) {
        // only the videos are written
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 1, ListSerializer(videoSerializer), value.videos)
        }
    }
}
