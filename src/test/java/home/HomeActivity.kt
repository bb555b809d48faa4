/*
 * Provides the home area's view-model factories to the screens hosted in it, each building its
 * view model from the data layer held in the companion's current field. A test sets current before
 * the activity is created. Each factory reads current through the data getter at the moment it
 * creates a view model, so a null current throws from the !! then, not at activity start.
 */
package home

import androidx.activity.ComponentActivity
import app.category.CategoryViewModel
import app.category.ViewAllViewModel
import app.category.ViewModelAction
import app.ui.state.ScreenStateProvider
import app.usecase.AssetsFromContainerUseCase
import app.usecase.AssetsFromQueryUseCase
import app.usecase.ConfigurationHolder
import app.usecase.ContentItemsUseCase
import app.usecase.GetAssetRecommendations
import app.usecase.GetShowsByCategory
import app.usecase.WatchProgressHolder
import containers.ContainersViewModel
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import mycontent.MyContentViewModel
import viewall.state.StateHandleProvider
import viewmodel.AssistedFactoryProvider

/** An activity that creates the home area's view models from [data], as the composition root does. */
class HomeActivity : ComponentActivity(), AssistedFactoryProvider, ScreenStateProvider, StateHandleProvider {
    private val data get() = current!!

    override val factory = object : ContainersViewModel.Factory {
        override fun create(containers: List<Container>) =
            ContainersViewModel(containers, AssetsFromContainerUseCase(data.favorites, data.content, data.assetHelper), data.preferences)
    }

    override fun categoryViewModelFactory() = object : CategoryViewModel.Factory {
        override fun create(page: Page, categoryTitle: String, categoryId: String, categoryType: Category.Type) = CategoryViewModel(
            page, categoryTitle, categoryId, categoryType, ContentItemsUseCase(data.content), GetShowsByCategory(data.content), data.preferences,
        )
    }

    /**
     * Each view-all model gets its own WatchProgressHolder and ConfigurationHolder over the shared
     * data layer.
     */
    override fun viewAllViewModelFactory() = object : ViewAllViewModel.ViewAllViewModelAssistedFactory {
        override fun create(page: Page, title: String, query: String, viewAllType: String, containerTemplate: String) = ViewAllViewModel(
            page, title, query, viewAllType, containerTemplate, AssetsFromQueryUseCase(data.content), GetAssetRecommendations(data.content),
            ViewModelAction { WatchProgressHolder(data.favorites, 3).createUserCredentialsFlow() }, data.assetHelper,
            ConfigurationHolder(data.control, 0),
        )
    }

    override val sharedState = MyContentViewModel.Factory { page ->
        MyContentViewModel(page, WatchProgressHolder(data.favorites, 0), data.preferences)
    }

    companion object {
        /**
         * A static, process-wide slot: every HomeActivity sees whichever HomeData was assigned
         * last.
         */
        var current: HomeData? = null
    }
}
