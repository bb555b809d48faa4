/*
 * Serializable sub-navigation entry that pairs a title and a route with a Page; only page has no
 * default, so decoded input must supply it.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubNavigationRoute(
    val title: String = "",
    val route: String = "",
    val page: Page,
) {
    /**
     * Route strings kept as compile-time constants, reachable without an instance.
     */
    companion object {
        const val CATEGORY_ROUTE = "category"
        const val SHOW_ROUTE = "show"
        const val VIEWALL_ROUTE = "view-all"
        const val PLAYER_ROUTE = "player"
        const val MOVIE_ROUTE = "movie"
        const val PROGRAM_ROUTE = "program"
    }
}
