/*
 * Immutable screen state for a category list: title, loaded assets, loading and error flags,
 * paging offset and flag, asset type code and grid template.
 */
package app.category

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class CategoryDataState(
    val title: String = "",
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val offset: Int = 0,
    val hasMorePage: Boolean = false,
    val assetType: Int = 1,
    val template: Container.Template = Container.Template.Grid(Container.ItemType.Category),
) {
    /**
     * Prints assetType as MOVIE for 1, SHOW for 2, and the text null for any other code.
     */
    override fun toString(): String =
        "CategoryDataState(title=$title, items=$items, isLoading=$isLoading, isError=$isError, offset=$offset, " +
            "hasMorePage=$hasMorePage, assetType=${when (assetType) { 1 -> "MOVIE"; 2 -> "SHOW"; else -> "null" }}, template=$template)"
}
