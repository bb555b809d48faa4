/*
 * Registers the "my-content" destination in a navigation graph for the given page. When shown, it
 * takes the shared state handle from the activity's component, builds a view model factory bound
 * to that page and gets a MyContentViewModel tied to the back stack entry. It then renders
 * MyContentView with the caller's callbacks, turning a null click or back callback into a no-op.
 */
package app.content

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di.castComponent
import mycontent.MyContentView
import mycontent.MyContentViewModel
import mycontent.MyContentViewModelFactory
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import viewall.state.StateHandleProvider

fun NavGraphBuilder.PageContent(
    page: Page,
    onNavigationToPageTriggered: ((asset: Asset) -> Unit)?,
    onSeeAll: (rowIndex: Int) -> Unit,
    onBackClicked: (() -> Unit)?,
    onSubscribeClick: () -> Unit
) {
    composable(
        route = "my-content",
        enterTransition = { pageEnterTransition() }
    ) { navBackStackEntry ->
        val activity = LocalContext.current as Activity
        // The current context is cast to Activity, so hosting this outside an Activity context
        // throws ClassCastException.
        val component = castComponent(StateHandleProvider::class.java, activity)
        val stateHandle = component.sharedState
        val factory = MyContentViewModelFactory(
            factory = stateHandle,
            page = page
        )
        // The factory only runs when this back stack entry has no view model yet; later
        // compositions reuse the existing one.
        val tEntryViewModel =
            viewModel<MyContentViewModel>(navBackStackEntry, factory = factory)

        MyContentView(
            viewModel = tEntryViewModel,
            onItemClick = onNavigationToPageTriggered ?: {},
            onSeeAll = onSeeAll,
            onDismiss = onBackClicked ?: {},
            onSubscribeClick = onSubscribeClick
        )
    }
}
