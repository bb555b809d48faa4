/*
 * Holds the category screen state in a state flow and starts loading the first page as soon as it
 * is created; Dagger assisted injection supplies page, title, id and type per screen, and the rest
 * comes from the graph.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ContentRepository
import app.session.ContentItemsContract
import app.session.ShowsByCategoryContract
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("categoryTitle") categoryTitle: String,
    @Assisted val categoryId: String,
    @Assisted val categoryType: Category.Type,
    val contentItemsUseCase: ContentItemsContract,
    val getShowsByCategory: ShowsByCategoryContract,
    val featureToggles: ContentRepository,
) : ViewModel() {
    /**
     * Starts with isLoading true so the screen shows the grid rather than the no-content message
     * before the first fetch completes.
     */
    internal val mutableState =
        MutableStateFlow(
            CategoryDataState(
                title = categoryTitle,
                isLoading = true,
            ),
        )
    val state: StateFlow<CategoryDataState> = mutableState.asStateFlow()

    init {
        // Loads the first page
        viewModelScope.launch {
            viewModelScope.launch { FetchItemsSuspendCoroutine(0) }
        }
    }

    /**
     * Dagger tells the two String assisted parameters apart by identifier, so categoryTitle
     * carries the categoryTitle name here and in the constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            @Assisted("categoryTitle") categoryTitle: String,
            categoryId: String,
            categoryType: Category.Type,
        ): CategoryViewModel
    }
}
