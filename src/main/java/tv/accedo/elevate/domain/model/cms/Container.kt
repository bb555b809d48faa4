/*
 * Models one CMS content row as a serializable value: a title, a layout template, the assets it
 * holds, and an optional query or recommendation id tied to its content. Template pairs a layout
 * kind (carousel, grid or hero) with an item type, and the nested sealed interfaces give
 * kotlinx.serialization closed sets of cases.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Asset

/**
 * With only title and template given, query stays empty, so isPaginationEnabled returns false; for
 * example, Container("Top", Template.Grid(ItemType.Portrait)) gives false.
 */
@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean = false,
    val items: List<Asset> = emptyList(),
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false,
) {
    // Only query-backed, non-"view all" containers that are not heroes load further pages.
    fun isPaginationEnabled(): Boolean = query.isNotEmpty() && !isViewAll && template !is Template.Hero

    @Serializable
    sealed interface ItemType {
        @Serializable
        object Wide : ItemType

        @Serializable
        object Portrait : ItemType

        @Serializable
        object Category : ItemType

        @Serializable
        object ContinueWatching : ItemType

        @Serializable
        object MovieRecommendations : ItemType

        @Serializable
        object ShowRecommendations : ItemType
    }

    @Serializable
    sealed interface Orientation {
        @Serializable
        object Horizontal : Orientation

        @Serializable
        object Vertical : Orientation
    }

    @Serializable
    sealed interface Template {
        val itemType: ItemType

        @Serializable
        data class Carousel(override val itemType: ItemType) : Template

        @Serializable
        data class Grid(override val itemType: ItemType) : Template

        /**
         * Omitting itemType gives Hero(Wide), the only template with a default item type.
         */
        @Serializable
        data class Hero(override val itemType: ItemType = ItemType.Wide) : Template
    }
}
