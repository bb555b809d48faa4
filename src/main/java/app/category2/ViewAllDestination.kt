/*
 * Builds the view-all screen for a navigation entry. It decodes title, query, view-all type and
 * container template from the entry and shows ViewAllScreen with a ViewAllViewModel scoped to that
 * entry, built through an assisted factory from the activity's component. The click handler is
 * picked from the route's liveContent flag and view-all type, while isParental comes from the
 * constructor's liveContent.
 */
package app.category2

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.category.ViewAllScreen
import app.category.ViewAllViewModel
import app.category.ViewAllViewModelFactory
import app.di.castComponent
import app.tracking.trackEvent
import app.ui.state.ScreenStateProvider
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllDestination(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onContinueWatchingClick: (Asset) -> Unit,
    private val onDefaultAssetClick: (Asset) -> Unit,
    private val liveContent: Boolean,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        val arguments = ViewAllRoute.arguments

        // Index 4 is the liveContent boolean; this local shadows the constructor property of the
        // same name, which is reached below as this.liveContent.
        val liveContent = navBackStackEntry.arguments?.getBoolean(arguments[4].name) ?: false

        // Turns "_" back into "/", reversing the swap in ViewAllRoute.buildRoute; for example
        // "Kids_Family" becomes "Kids/Family".
        val title =
            navBackStackEntry.arguments?.getString(arguments[0].name).orEmpty().replace("_", "/")
        val query = Uri.decode(navBackStackEntry.arguments?.getString(arguments[1].name)).orEmpty()
        // Unlike the other decoded strings, viewAllType is not defaulted to empty here.
        val viewAllType = Uri.decode(navBackStackEntry.arguments?.getString(arguments[2].name))
        val containerTemplate =
            Uri.decode(navBackStackEntry.arguments?.getString(arguments[3].name)).orEmpty()

        val context = LocalContext.current as Activity
        val assistedFactory =
            castComponent(ScreenStateProvider::class.java, context).viewAllViewModelFactory()

        val viewModel: ViewAllViewModel = viewModel(
            factory = ViewAllViewModelFactory(
                assistedFactory, page, title, query, viewAllType, containerTemplate),
            viewModelStoreOwner = navBackStackEntry
        )

        ViewAllScreen(
            analyzeElement = liveContent,
            viewModel = viewModel,
            onNavUp = onBack,
            onItemClick = if (!liveContent) {
                if (Uri.decode(navBackStackEntry.arguments?.getString(arguments[2].name)) != "CONTINUE_WATCHING") {
                    onDefaultAssetClick
                } else {
                    onContinueWatchingClick
                }
            } else {
                onContinueWatchingClick
            },
            isParental = this.liveContent
        )

        trackEvent("Category", "category")
    }
}
