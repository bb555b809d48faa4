package page.model

import app.elbedor.serialization.ElevateContainerSerializer
import kotlinx.serialization.Serializable

/**
 * A container of a CMS page, read by ElevateContainerSerializer. Its items come from the catalog
 * by [query], from the recommendations by [recommendationId], or are listed in [items].
 */
@Serializable(with = ElevateContainerSerializer::class)
data class ElevateContainer(
    val title: String,
    val template: Template,
    val isViewAll: Boolean,
    val items: List<AssetItem>,
    val query: String,
    val recommendationId: String,
    val isLive: Boolean,
) {
    enum class Template {
        CAROUSEL_PORTRAIT,
        CAROUSEL_WIDE,
        CAROUSEL_CATEGORY,
        CAROUSEL_CATEGORY_PORTRAIT,
        CAROUSEL_CATEGORY_WIDE,
        GRID_VERTICAL_PORTRAIT,
        GRID_HORIZONTAL_PORTRAIT,
        GRID_VERTICAL_WIDE,
        GRID_HORIZONTAL_WIDE,
        HERO_BANNER,
        CONTINUE_WATCHING
    }
}
