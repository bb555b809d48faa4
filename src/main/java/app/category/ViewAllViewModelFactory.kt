/*
 * Lets ViewModelProvider build a ViewAllViewModel with navigation arguments by forwarding the five
 * stored values to the assisted factory.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllViewModelFactory(
    private val assistedFactory: ViewAllViewModel.ViewAllViewModelAssistedFactory,
    private val page: Page,
    private val title: String,
    private val query: String,
    private val viewAllType: String,
    private val containerTemplate: String
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and a ViewAllViewModel is always returned, so the unchecked cast holds
     * only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(
            page = page,
            title = title,
            query = query,
            viewAllType = viewAllType,
            containerTemplate = containerTemplate
        ) as T
}
