/*
 * Declares the category route pattern and its three string arguments, each defaulting to empty,
 * which CategoryDestination reads by index.
 */
package app.category2

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.ContentSource

object CategoryRoute : ContentSource {
    val routePatterns = listOf("category/{categoryId}?type={categoryType}&title={categoryTitle}")

    /**
     * Order is id, type, title; CategoryDestination depends on it.
     */
    val arguments = listOf(
        navArgument("categoryId") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("categoryType") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("categoryTitle") {
            type = NavType.StringType
            defaultValue = ""
        }
    )
}
