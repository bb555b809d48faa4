/*
 * Decodes one navigation menu entry from a JSON object into NavMenuDto, reading keys such as
 * displaytext and viaIconLabel directly from the tree. Each field is wrapped in runCatching, so a
 * missing or mistyped key only resets that field to an empty string, false or Page.Empty while the
 * rest still decode. Encoding is not supported.
 */
package app.elbedor.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import page.model.NavMenuDto
import page.model.Page2 as Page

object MenuItemSerializer : KSerializer<NavMenuDto> {

    override val descriptor = buildClassSerialDescriptor("custom.elbedor.menu") {
        element<String>("title")
        element<String>("icon")
        element<Page>("page")
        element<Boolean>("hiddenWhenUserAuthenticated")
        element<Boolean>("requireAuthentication")
    }

    override fun deserialize(decoder: Decoder): NavMenuDto {
        // The decoder must be a JSON decoder; the cast fails otherwise, and it sits outside every
        // runCatching.
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return NavMenuDto(
            title = runCatching { root.getValue("displaytext").jsonPrimitive.content }.getOrElse { "" },
            icon = runCatching { root.getValue("viaIconLabel").jsonPrimitive.content.lowercase() }.getOrElse { "" },
            page = runCatching {
                // Any page decoding failure yields Page.Empty, so a bad page never drops the
                // menu entry.
                Json.decodeFromJsonElement(PageSerializer, root.getValue("page").jsonObject)
            }.getOrElse { Page.Empty },
            hiddenWhenUserAuthenticated = runCatching { root.getValue("hiddenWhenAuth").jsonPrimitive.boolean }.getOrElse { false },
            requireAuthentication = runCatching { root.getValue("requireauthentication").jsonPrimitive.boolean }.getOrElse { false }
        )
    }

    override fun serialize(encoder: Encoder, value: NavMenuDto) {
        error("Serialization is not supported")
    }
}
