/*
 * Loads one category page. It marks CategoryViewModel as loading, picks the shows source when
 * categoryType is SHOW and the movies source otherwise, and collects the result into
 * FetchItemsCollector, which clears loading again.
 */
package app.category

import app.usecase.ContentItemsUseCase
import app.usecase.CategoryMoviesCollector
import app.usecase.GetShowsByCategory
import app.usecase.ShowsByCategoryFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Category

suspend fun CategoryViewModel.FetchItemsSuspendCoroutine(page: Int) {
    mutableState.update {
        it.copy(
            isLoading = true
        )
    }
    val flow = if (categoryType == Category.Type.SHOW)
        ShowsByCategoryFlow(getShowsByCategory as GetShowsByCategory, this.categoryId, page)
    else CategoryMoviesCollector(contentItemsUseCase as ContentItemsUseCase, this.categoryId, page)


    flow.collect(FetchItemsCollector(this))
}
