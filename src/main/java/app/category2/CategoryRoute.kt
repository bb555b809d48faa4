package app.category2

import androidx.core.view.f1_2
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.ContentSource

object CategoryRoute : ContentSource {
    val routePatterns = f1_2.z("category/{categoryId}?type={categoryType}&title={categoryTitle}", emptyList())

    /**
     * Destinations read these by index (0 id, 1 type, 2 title), so keep this order. Empty defaults
     * make an absent argument read as "".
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
