package app.theme2

import tv.accedo.elevate.domain.model.cms.Page

/**
 * An entry of the app's navigation menus: the route it opens, its drawable's name, the CMS page
 * behind it, whether it shows only to signed-in or only to signed-out users, and its title.
 */
data class MenuItem(
    val route: String,
    val iconName: String,
    val page: Page,
    val loggedInOnly: Boolean,
    val loggedOutOnly: Boolean,
    val title: String,
)
