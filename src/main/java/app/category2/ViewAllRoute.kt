/*
 * Defines the view-all route. buildRoute fills the five path segments from caller values, and
 * arguments declares their types and defaults in the order ViewAllDestination reads them by index.
 */
package app.category2

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.layout.layoutTypeName
import app.layout.viewAllTypeName
import app.navigation.ContentSource

object ViewAllRoute : ContentSource {
    val routePattern = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}"

    /**
     * resultOrder and columns become names through viewAllTypeName and layoutTypeName, and query
     * is inserted unchanged. For title "Kids/Family", query "q" and isLiveContent true, the route
     * starts view-all/Kids_Family/q/, then the two names, then ends /true.
     */
    fun buildRoute(title: String, query: String, resultOrder: Int, columns: Int, isLiveContent: Boolean): String {
        // "/" in the title is swapped for "_" so the title stays a single path segment
        return routePattern
            .replace("{categoryTitle}", title.replace("/", "_"))
            .replace("{categoryQuery}", query)
            .replace("{viewAllType}", resultOrder.viewAllTypeName())
            .replace("{containerTemplate}", columns.layoutTypeName())
            .replace("{liveContent}", isLiveContent.toString())
    }

    /**
     * Defaults apply when a value is absent: "CATEGORY" for viewAllType, "PORTRAIT" for
     * containerTemplate and false for liveContent. Only categoryTitle may be null.
     */
    val arguments = listOf(
        navArgument("categoryTitle") {
            type = NavType.StringType
            defaultValue = ""
            nullable = true
        },
        navArgument("categoryQuery") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("viewAllType") {
            type = NavType.StringType
            defaultValue = "CATEGORY"
            nullable = false
        },
        navArgument("containerTemplate") {
            type = NavType.StringType
            defaultValue = "PORTRAIT"
            nullable = false
        },
        navArgument("liveContent") {
            type = NavType.BoolType
            defaultValue = false
            nullable = false
        },
    )
}
