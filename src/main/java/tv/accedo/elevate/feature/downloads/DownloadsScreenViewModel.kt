/*
 * Holds the Downloads screen state in a single StateFlow and feeds it from the download helper's
 * downloads flow, which is run through DownloadsTransform with transformLatest and then handed to
 * ShowDetailFilter together with this ViewModel. Screen actions either edit the filter id in place
 * or hand off to the injected actions, with downloads and deletions routed by item id.
 */
package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downloads.DownloadsTransform
import app.downloads.DownloadsViewState
import app.downloads.DeleteDownloadReference
import app.downloads.ShowDetailFilter
import tv.accedo.elevate.domain.model.download.DownloadItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import app.usecase.KindedAssetAction

/**
 * ViewModel for the Downloads screen.
 */
class DownloadsScreenViewModel(
    fileHelper: KindedAssetAction,
    private val downloadsRepository: KindedAssetAction,
    private val downloadsSource: KindedAssetAction,
    private val downloadsSettings: KindedAssetAction,
) : ViewModel() {

    private val _state = MutableStateFlow(DownloadsViewState.EMPTY)
    val state: StateFlow<DownloadsViewState> = _state.asStateFlow()

    init {
        // transformLatest cancels a running transform when a newer downloads value arrives, and
        // launchIn ties the collection to viewModelScope, so it stops when the ViewModel is
        // cleared.
        fileHelper.repository.downloadFileHelper.downloads
            .transformLatest(DownloadsTransform())
            .onEach(ShowDetailFilter(this))
            .launchIn(viewModelScope)
    }

    /**
     * Exposes the writable flow to code in the same module, while the UI only reads state, a
     * read-only view of the same flow.
     */
    internal val mutableState get() = _state

    /** The download manager that the screen's actions act on. */
    internal val downloadManager get() = downloadsRepository.repository

    fun setFilteringShowDownloads(showId: String) {
        _state.update { it.copy(filteringShowDetailId = showId) }
    }

    fun clearFilteringShowDownloads() = clearSearchQuery()

    /** A tap on a download's button starts it again, or stops it while it runs. */
    fun handleDownload(item: DownloadItem) = downloadsSource.onAssetSelected(item.id)

    /**
     * A new DeleteDownloadReference is built for each call and is given this ViewModel.
     */
    fun deleteDownload(id: String) = DeleteDownloadReference(this).invoke(id)

    fun clearSearchQuery() {
        _state.update {
            it.copy(filteringShowDetailId = "")
        }
    }
}
