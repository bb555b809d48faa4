package page.model

import app.elbedor.serialization.MenuItemSerializer
import kotlinx.serialization.Serializable

/**
 * A menu item of the CMS, read by MenuItemSerializer.
 */
@Serializable(with = MenuItemSerializer::class)
data class NavMenuDto(
    val title: String,
    val icon: String,
    val page: Page2,
    val hiddenWhenUserAuthenticated: Boolean,
    val requireAuthentication: Boolean,
)
