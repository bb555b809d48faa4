package showdetail

import androidx.navigation.navDeepLink
import show.details.ShowDetailsDestination
import show.details.ShowRoute

/**
 * A show's detail: ShowContent(page, onBack, onAssetClick, onOpenPlayer, onSeasonClick,
 * onEpisodeClick, autoPlay, onCloseClick), composed with its back stack entry.
 */
typealias ShowContent = ShowDetailsDestination

val showArguments = ShowRoute.navArguments

val showDeepLinks = ShowRoute.deepLinkPatterns.map { navDeepLink { uriPattern = it } }
