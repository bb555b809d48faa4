/*
 * Builds the category screen for a navigation entry. It reads id, type and title from the entry,
 * gets an assisted factory from the activity's dependency component, and shows CategoryScreen with
 * a view model scoped to that entry.
 */
package app.category2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.category.CategoryRoute as CategoryScreen
import app.category.CategoryViewModel
import app.category.CategoryViewModelFactory
import app.di.castComponent
import app.tracking.trackEvent
import app.ui.state.ScreenStateProvider
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class CategoryDestination(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        val arguments = CategoryRoute.arguments

        // Arguments are read by position in CategoryRoute.arguments, so that list must keep the
        // order id, type, title; a missing bundle or key yields an empty string.
        val id = navBackStackEntry.arguments?.getString(arguments[0].name).orEmpty()
        val type = navBackStackEntry.arguments?.getString(arguments[1].name).orEmpty()
        val title = navBackStackEntry.arguments?.getString(arguments[2].name).orEmpty()

        // The cast throws if the composition's context is not an Activity.
        val context = LocalContext.current as Activity
        val assistedFactory =
            castComponent(ScreenStateProvider::class.java, context).categoryViewModelFactory()

        // Using the back stack entry as owner keeps one view model per entry across
        // recompositions.
        val viewModel: CategoryViewModel = viewModel(
            factory = CategoryViewModelFactory(assistedFactory, page, title, id, type),
            viewModelStoreOwner = navBackStackEntry
        )

        CategoryScreen(
            viewModel = viewModel,
            onNavUp = onBack,
            onItemClick = onAssetClick
        )

        trackEvent(title, "category")
    }
}
