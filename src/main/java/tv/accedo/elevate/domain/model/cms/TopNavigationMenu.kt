/*
 * Holds one top navigation item's title, icon, target page and authentication flags.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Decoding fails without page; the other fields fall back to their defaults.
 */
@Serializable
data class TopNavigationMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
