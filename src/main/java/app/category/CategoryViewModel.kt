package app.category

import androidx.constraintlayout.widget.E
import androidx.constraintlayout.widget.d
import androidx.lifecycle.ViewModel
import androidx.room.h
import app.account.ContentRepository
import app.session.ContentItemsContract
import app.session.PageRepository
import cg.t0_2
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.jvm.internal.w
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("categoryTitle") categoryTitle: String,
    @Assisted val categoryId: String,
    @Assisted val categoryType: Category.Type,
    private val categoryRepository: ContentItemsContract,
    private val pageRepository: PageRepository,
    val featureToggles: ContentRepository,
) : ViewModel() {
    /**
     * Starts with isLoading true so the screen shows the grid rather than the no-content message
     * before the first page arrives.
     */
    private val mutableState =
        d(
            CategoryDataState(
                title = categoryTitle,
                isLoading = true,
            ),
        )
    val state: t0_2<CategoryDataState> = mutableState.h()

    init {
        // Loads the first page
        E().w {
            // The first fetch uses offset 0. Later pages take their offset from the state through
            // LoadNextPageAction.
            E().w(block = FetchItemsJob(this@CategoryViewModel, offset = 0))
        }
    }

    /**
     * categoryTitle needs its own assisted identifier because categoryId is also a String. Dagger
     * requires distinct identifiers for same-typed assisted parameters.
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
