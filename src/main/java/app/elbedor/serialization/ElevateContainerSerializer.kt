/*
 * Builds an ElevateContainer from one JSON object read as a raw tree, mapping its displaytext,
 * template, items, query and jumpParamId keys onto the model. The template string sets both the
 * layout enum, through getTemplate, and the view-all flag, and each item goes through
 * AssetItemSerializer. Missing or malformed fields mostly fall back to empty or false values.
 * Encoding is not supported.
 */
package app.elbedor.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import page.model.AssetItem
import page.model.ElevateContainer

object ElevateContainerSerializer : KSerializer<ElevateContainer> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("custom.elbedor.container") {
        element<String>("title")
        element<ElevateContainer.Template>("template")
        element<Boolean>("isViewAll")
        element<List<AssetItem>>("items")
        element<String>("query")
        element<String>("recommendationId")
        element<Boolean>("isLive")
    }

    override fun deserialize(decoder: Decoder): ElevateContainer {
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val templateName = runCatching { root.getValue("template").jsonPrimitive.content }
            .getOrDefault("")
        val template = templateName.getTemplate()

        // A missing key, or a value that is not a JSON boolean, leaves isLive false.
        val isLive = runCatching { root.getValue("isLive").jsonPrimitive.boolean }
            .getOrDefault(false)

        // Items are decoded with the default Json instance, not the caller's configuration. One
        // failing item empties the whole list rather than dropping just that item.
        val items = runCatching {
            root["items"]?.let {
                Json.decodeFromJsonElement(ListSerializer(AssetItemSerializer), it.jsonArray)
            } ?: emptyList()
        }.getOrElse { emptyList() }

        // Unlike the runCatching fields, a non-primitive query or jumpParamId value throws out of
        // deserialize; an absent key gives an empty string.
        val query = root["query"]?.jsonPrimitive?.content ?: ""
        val recommendationId = root["jumpParamId"]?.jsonPrimitive?.content ?: ""
        // Checked on the raw name, so "elevate-carousel-view-all-wide" sets isViewAll and also
        // maps to CAROUSEL_WIDE.
        val isViewAll = templateName.contains("view-all")

        return ElevateContainer(
            title = runCatching { root.getValue("displaytext").jsonPrimitive.content }.getOrDefault(""),
            template = template,
            isViewAll = isViewAll,
            items = items,
            query = query,
            recommendationId = recommendationId,
            isLive = isLive
        )
    }

    override fun serialize(encoder: Encoder, value: ElevateContainer) {
        error("Serialization is not supported")
    }

    /**
     * Unknown or empty names fall back to CAROUSEL_PORTRAIT. Two names map to CAROUSEL_CATEGORY,
     * and two others map to CAROUSEL_WIDE.
     */
    private fun String.getTemplate() = when(this) {
        "elevate-carousel-category", "elevate-carousel-categories" -> ElevateContainer.Template.CAROUSEL_CATEGORY
        "elevate-grid-vertical-portrait" -> ElevateContainer.Template.GRID_VERTICAL_PORTRAIT
        "elevate-grid-horizontal-portrait" -> ElevateContainer.Template.GRID_HORIZONTAL_PORTRAIT
        "elevate-grid-horizontal-wide" -> ElevateContainer.Template.GRID_HORIZONTAL_WIDE
        "elevate-grid-vertical-wide" -> ElevateContainer.Template.GRID_VERTICAL_WIDE
        "elevate-carousel-wide","elevate-carousel-view-all-wide" -> ElevateContainer.Template.CAROUSEL_WIDE
        "elevate-hero-banner" -> ElevateContainer.Template.HERO_BANNER
        "elevate-continue-watching" -> ElevateContainer.Template.CONTINUE_WATCHING
        "elevate-carousel-category-portrait" -> ElevateContainer.Template.CAROUSEL_CATEGORY_PORTRAIT
        "elevate-carousel-category-wide" -> ElevateContainer.Template.CAROUSEL_CATEGORY_WIDE
        else -> ElevateContainer.Template.CAROUSEL_PORTRAIT
    }
}
