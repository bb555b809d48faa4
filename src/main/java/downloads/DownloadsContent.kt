package downloads

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import app.downloads.ui.DownloadsScreenLambda
import tv.accedo.elevate.domain.model.Media

/** The downloads destination's content, for the navigation graph: the downloads screen. */
fun DownloadsContent(onOpenPlayer: (Media) -> Unit): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    val screen = DownloadsScreenLambda(onOpenPlayer)
    return { entry -> screen(entry) }
}

/** Links that open the downloads destination. */
val downloadsDeepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ".*downloads" })
