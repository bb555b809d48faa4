package page.model

import app.elbedor.serialization.AssetItemSerializer
import kotlinx.serialization.Serializable

/**
 * An item that a CMS container lists, read by AssetItemSerializer.
 */
@Serializable(with = AssetItemSerializer::class)
data class AssetItem(
    val type: ItemType,
    val id: String,
    val title: String,
    val imageUrl: String,
) {
    enum class ItemType {
        MOVIE,
        SHOW,
        SEASON,
        EPISODE,
        CATEGORY
    }
}
