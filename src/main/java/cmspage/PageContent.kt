package cmspage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import containers.ContainersScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import viewmodel.assistedViewModel

/** The "pageId" argument of a modular page's route: the route names the page itself ("page/<id>"), so it is optional. */
object PageIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
        argument.nullable = true
    }
}

/**
 * The destination of a modular CMS page: its containers (hero, rails, grids) from
 * ContainersViewModel. A click on an item opens its detail, "see all" opens the container's
 * listing, and a premium hero's button the subscription.
 */
class PageContent(
    private val onOpen: (Asset) -> Unit,
    private val onPlay: (Asset) -> Unit,
    private val onRetry: () -> Unit,
    private val onSeeAll: (Container) -> Unit,
    private val showBottomBar: Boolean,
    private val onLink: (String) -> Unit,
    private val onSettings: () -> Unit,
    private val authState: State<AuthState>,
    private val onSubscribe: () -> Unit,
    private val isLoggedIn: Boolean,
    private val page: Page,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ContainersScreen(
            viewModel = assistedViewModel(page.containerList),
            onItemClick = onOpen,
            onItemPlay = onPlay,
            onRetry = onRetry,
            onSeeAll = onSeeAll,
            onSubscribeClick = onSubscribe,
            showHeader = showBottomBar,
        )
    }
}
