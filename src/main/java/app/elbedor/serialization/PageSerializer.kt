/*
 * Decodes a page JSON object into Page2 by walking the raw JSON tree by hand. It takes the id from
 * _meta, the title from displaytext, the template string mapped to an enum, menu items and
 * containers through their own serializers, and theme colours parsed to integers. Most fields fall
 * back to empty values when they are missing or malformed, so a sparse page still decodes. It only
 * works with a JSON decoder, and encoding always throws.
 */
package app.elbedor.serialization

import app.serialization.appJson
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import page.model.ElevateContainer
import page.model.NavMenuDto
import page.model.Page2

@OptIn(ExperimentalSerializationApi::class)
object PageSerializer : KSerializer<Page2> {
    /**
     * The descriptor names Page2's fields, not the JSON keys that deserialize reads, such as
     * displaytext or containers. contentText has no element here.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "custom.elbedor.page"
    ) {
        element("id", serializer<String>().descriptor)
        element("title", serializer<String>().descriptor)
        element("template", serializer<Page2.Template>().descriptor)
        element("menuItems", serializer<List<NavMenuDto>>().descriptor)
        element("containerList", serializer<List<ElevateContainer>>().descriptor)
        element("colorsMap", serializer<Map<String, Int>>().descriptor)
    }

    override fun deserialize(decoder: Decoder): Page2 {
        // The cast throws ClassCastException for any non-JSON format.
        val jsonDecoder = decoder as JsonDecoder
        val jsonElement = jsonDecoder.decodeJsonElement()
        val root = jsonElement.jsonObject

        // A missing _meta or id gives an empty id. A _meta that is not an object still throws.
        val id: String = root["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content.orEmpty()
        // runCatching turns a missing key or a non-primitive value into an empty string, which
        // maps to EMPTY below.
        val template: String = runCatching { root.getValue("template").jsonPrimitive.content }.getOrDefault("")
        val title: String = root["displaytext"]?.jsonPrimitive?.content.orEmpty()
        val contentText: String = root["contentText"]?.jsonPrimitive?.content.orEmpty()
        // Any failure while reading or decoding the menu is swallowed into an empty list. Menu
        // items are decoded with appJson, unlike the containers below.
        val menu = runCatching {
            root["menu"]?.jsonObject?.get("items")?.let {
                appJson.decodeFromJsonElement(
                    ListSerializer(MenuItemSerializer),
                    it.jsonArray
                )
            }
        }.getOrNull() ?: emptyList()
        // This step has no runCatching, so a malformed containers value propagates out of
        // deserialize. It decodes with the default Json instance, not appJson.
        val containers = root["containers"]?.let { Json.decodeFromJsonElement(
            ListSerializer(ElevateContainerSerializer),
            it.jsonArray
        ) } ?: emptyList()
        // Theme entries other than the meta and title keys are color strings
        val colorsMap: Map<String, Int> = runCatching {
            // One bad entry, for example "#12", makes parseColor throw IllegalArgumentException.
            // That empties the whole map, not just that entry.
            root["theme"]?.jsonObject
                ?.filterKeys { it != "_meta" && it != "title" }
                ?.mapValues { android.graphics.Color.parseColor(it.value.jsonPrimitive.content) }
                ?: emptyMap()
        }.getOrDefault(emptyMap())

        // Any unlisted template string, including the empty fallback, becomes EMPTY.
        // "subscription" is matched without the elevate- prefix.
        return Page2(id = id,
            title = title,
            template = when (template) {
                "elevate-help" -> Page2.Template.HELP
                "elevate-more" -> Page2.Template.MORE
                "elevate-modular-ui" -> Page2.Template.MODULAR
                "elevate-language-selector" -> Page2.Template.LANGUAGE_SELECTOR
                "elevate-sign-in" -> Page2.Template.SIGN_IN
                "elevate-category" -> Page2.Template.CATEGORY
                "elevate-program-detail" -> Page2.Template.PROGRAM_DETAIL
                "elevate-more-section" -> Page2.Template.MORE_SETTINGS
                "elevate-epg" -> Page2.Template.EPG
                "elevate-view-all" -> Page2.Template.VIEW_ALL
                "elevate-filter" -> Page2.Template.FILTER
                "elevate-terms" -> Page2.Template.TERMS_AND_COND
                "elevate-profile" -> Page2.Template.PROFILE
                "elevate-search" -> Page2.Template.SEARCH
                "elevate-movie-detail" -> Page2.Template.MOVIE_DETAIL
                "elevate-downloads" -> Page2.Template.DOWNLOADS
                "elevate-show-detail" -> Page2.Template.SHOW_DETAIL
                "elevate-my-content" -> Page2.Template.MY_CONTENT
                "elevate-player" -> Page2.Template.PLAYER
                "subscription" -> Page2.Template.SUBSCRIPTION
                else -> Page2.Template.EMPTY
            },
            contentText = contentText,
            menuItems = menu,
            containerList = containers,
            colorsMap = colorsMap,
        )
    }

    override fun serialize(encoder: Encoder, value: Page2) {
        // error() throws IllegalStateException, so this serializer can only decode.
        error("Serialization is not supported")
    }
}
