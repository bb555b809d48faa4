package app.navigation.routes

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

object PageTemplateHelper {
    /** The template's route with its placeholder replaced by [pageId]. */
    @JvmStatic
    fun buildPageUrl(template: PageTemplate, pageId: String): String =
        template.route.replace("{${template.placeholderKey()}}", pageId)

    /** One deep link per pattern: the route pattern first, then the extra path patterns. */
    @JvmStatic
    fun deepLinks(route: String, vararg patterns: String): ArrayList<NavDeepLink> =
        (listOf(route) + patterns).mapTo(ArrayList()) { navDeepLink { uriPattern = it } }
}
