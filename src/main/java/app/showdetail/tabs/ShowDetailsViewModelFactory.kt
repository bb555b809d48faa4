package app.showdetail.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Carries the page and the show's route arguments into ShowDetailsViewModel.Factory; only a
 * ShowDetailsViewModel is ever made.
 */
class ShowDetailsViewModelFactory(
    private val viewModelFactory: ShowDetailsViewModel.Factory,
    private val page: Page,
    private val assetId: String,
    private val seasonId: String,
    private val episodeId: String,
    private val autoPlay: Boolean,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(page, assetId, seasonId, episodeId, autoPlay) as T
    }
}
