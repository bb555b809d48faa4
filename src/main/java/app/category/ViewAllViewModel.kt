/*
 * Holds the view-all UI state and starts its first load, with the state beginning as loading under
 * the given title. init picks one source from viewAllType: CONTINUE_WATCHING reads local watched
 * contents, RECOMMENDATIONS goes through fetchRecommendationsAssets, and any other value queries
 * assets from offset 0 with the configured page size. The collectors and jobs in this package then
 * write mutableUiState directly. A locale flow is also collected into CategoryIdCollector for as
 * long as viewModelScope lives.
 */
package app.category

import account.AssetHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.AssetsFromQuery
import app.session.AssetRecommendationsContract
import app.usecase.ConfigurationHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted title: String,
    @Assisted val query: String,
    @Assisted val viewAllType: String,
    @Assisted val containerTemplate: String,
    val assetRepository: AssetsFromQuery,
    val containerRepository: AssetRecommendationsContract,
    val settings: ViewModelAction,
    account: AssetHelper,
    val configRepository: ConfigurationHolder
) : ViewModel() {
    var pageToken: String = ""
    /**
     * Starts with isLoading true so the screen shows loading before any job runs. It is public
     * because extension jobs and collectors outside the class update it.
     */
    val mutableUiState = MutableStateFlow(CategoryDataState(title = title, isLoading = true))
    /**
     * Read-only view that ViewAllScreen collects.
     */
    val uiState = mutableUiState.asStateFlow()

    /**
     * Takes the runtime arguments; the remaining constructor parameters come from dependency
     * injection.
     */
    @AssistedFactory
    interface ViewAllViewModelAssistedFactory {
        fun create(
            page: Page,
            title: String,
            query: String,
            viewAllType: String,
            containerTemplate: String
        ): ViewAllViewModel
    }

    init {
        // The collector is cast to a suspend function of String and runs in viewModelScope, so it
        // stops when the view model is cleared.
        LocaleCodeFlow(account.applicationPreferences).onEach(
            CategoryIdCollector(this, null) as suspend (String) -> Unit
        ).launchIn(viewModelScope)
        viewModelScope.launch {
            if (viewAllType == "CONTINUE_WATCHING")
                viewModelScope.launch {
                    FetchLocalWatchedJob()
                }
            else if (viewAllType == "RECOMMENDATIONS")
                viewModelScope.launch {
                    fetchRecommendationsAssets()
                }
            else {
                // ovpPageSize is read before launching, so the first request uses the same
                // configured size as later requests from the screen.
                val pageSize = configRepository.getApplicationConfiguration().ovpPageSize
                viewModelScope.launch {
                    FetchAssetsFromQueryJob(0, pageSize = pageSize)
                }
            }
        }
    }
}
