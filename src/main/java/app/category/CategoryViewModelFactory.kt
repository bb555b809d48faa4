/*
 * Adapts the assisted factory to ViewModelProvider, turning the stored type string into a
 * Category.Type.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Factory to pass extra arguments into [CategoryViewModel].
 */
class CategoryViewModelFactory(
    private val factory: CategoryViewModel.Factory,
    private val page: Page,
    private val categoryTitle: String,
    private val categoryId: String,
    private val categoryType: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // valueOf needs an exact constant name, and any other string throws
        // IllegalArgumentException; modelClass is ignored.
        val type = Category.Type.valueOf(categoryType)
        return factory.create(page, categoryTitle, categoryId, type) as T
    }
}
