/*
 * Converts a BCOVError to and from JSON as four string fields. Decoding reads the whole JSON
 * object at once and pulls each snake_case key through decodeStringOrEmpty, so a missing key or a
 * non-primitive value gives an empty string instead of an exception. Encoding writes the same four
 * values at descriptor indices 0 to 3.
 */
package app.brightcove.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import tv.accedo.elevate.service.brightcove.model.BCOVError

class BCOVErrorSerializer : KSerializer<BCOVError> {
    companion object {
        /**
         * Returns the primitive's content for key. getValue throws when the key is absent and
         * jsonPrimitive throws on an object or array, and both cases fall back to "". A JSON null
         * is a primitive whose content is the text "null".
         */
        private fun decodeStringOrEmpty(key: String, jsonObject: JsonObject) : String {
            return try {
                jsonObject.getValue(key).jsonPrimitive.content
            } catch (e: Throwable) {
                ""
            }
        }
    }

    override val descriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVError") {
        element<String>("client_geo")
        element<String>("error_code")
        element<String>("error_subcode")
        element<String>("message")
    }

    override fun deserialize(decoder: Decoder): BCOVError {
        // The cast limits this serializer to JSON formats, and any other decoder fails with
        // ClassCastException.
        val structure = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        return BCOVError(
            clientGeo = decodeStringOrEmpty("client_geo", structure),
            errorCode = decodeStringOrEmpty("error_code", structure),
            errorSubCode = decodeStringOrEmpty("error_subcode", structure),
            message = decodeStringOrEmpty("message", structure)
        )
    }

    override fun serialize(encoder: Encoder, value: BCOVError) {
        // The indices must match the element order declared in descriptor.
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.clientGeo)
            encodeStringElement(descriptor, 1, value.errorCode)
            encodeStringElement(descriptor, 2, value.errorSubCode)
            encodeStringElement(descriptor, 3, value.message)
        }.endStructure(descriptor)
    }
}
