package app.navigation

import tv.accedo.elevate.domain.model.cms.Page

/** A CMS sub-route (details, category, view-all…) with the destination route pattern it is registered under. */
data class SubNavigationItem(val title: String, val route: String, val page: Page)
