/*
 * Adapts MovieDetailsViewModel.Factory to ViewModelProvider.Factory. create ignores the requested
 * class and returns a model built from the held page, asset id and flag, cast unchecked to T.
 */
package app.contentdetail2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MovieDetailsViewModelFactory(
    private val factory: MovieDetailsViewModel.Factory,
    private val page: Page,
    private val assetId: String,
    private val forceRefresh: Boolean,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(page, assetId, forceRefresh) as T
    }
}
