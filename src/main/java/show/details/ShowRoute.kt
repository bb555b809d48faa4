/*
 * Holds the navigation contract for the show screen: typed argument declarations, a builder that
 * fills the route template, and deep link patterns that lead to the same screen. The argument
 * objects serve as the builder lambdas that navArgument expects.
 */
package show.details

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.ContentSource

class ShowRoute : ContentSource {
    override val pattern: String
        get() = throw NullPointerException()

    companion object {

        // Each argument gets a type and a default, so a route without that value still resolves to
        // an empty asset id or a false flag.
        val navArguments = listOf<NamedNavArgument>(
            navArgument("assetId", AssetIdArgument),
            navArgument("autoPlay", AutoPlayArgument),
            navArgument("comingSoon", ComingSoonArgument),
        )

        object AssetIdArgument : Function1<NavArgumentBuilder, Unit> {
            override fun invoke(it: NavArgumentBuilder) {
                it.type = NavType.StringType
                it.defaultValue = ""
            }
        }

        object AutoPlayArgument : Function1<NavArgumentBuilder, Unit> {
            override fun invoke(it: NavArgumentBuilder) {
                it.type = NavType.BoolType
                it.defaultValue = false
            }
        }

        object ComingSoonArgument : Function1<NavArgumentBuilder, Unit> {
            override fun invoke(it: NavArgumentBuilder) {
                it.type = NavType.BoolType
                it.defaultValue = false
            }
        }

        // autoPlay is always written as false
        fun buildRoute(assetId: String, seasonId: String = "", episodeId: String = "", comingSoon: Boolean = false): String {
            // For buildRoute("42") the result is
            // show/42?season=&episode=&autoPlay=false&comingSoon=false, and values are inserted as
            // given, without URL encoding.
            return "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"
                .replace("{assetId}", assetId)
                .replace("{seasonId}", seasonId)
                .replace("{episodeId}", episodeId)
                .replace("{autoPlay}", false.toString())
                .replace("{comingSoon}", comingSoon.toString())
        }

        // The first pattern equals the buildRoute template. The others begin with a wildcard so
        // that any host and path prefix matches, and they take seasonTitle together with episodeId
        // or assetId from the path.
        val deepLinkPatterns = listOf("show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}") + listOf(".*series/{seasonTitle}/episode/{episodeId}", ".*series/{seasonTitle}/{assetId}", ".*tv-shows/{seasonTitle}/{assetId}")
    }

}
