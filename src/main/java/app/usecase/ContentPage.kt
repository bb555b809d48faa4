package app.usecase

import tv.accedo.elevate.domain.model.Asset

/**
 * One page of a container's, category's or view-all list: its items, the page to ask for next, and
 * whether there is one.
 */
data class ContentPage(
    val items: List<Asset>,
    val offset: Int,
    val hasMorePage: Boolean,
)
