package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downloads.DownloadsTransform
import app.downloads.DownloadsViewState
import app.downloads.ShowDetailFilter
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
        // transformLatest drops work on an older file list once a newer one arrives. Collection
        // ends when viewModelScope is cancelled.
        fileHelper.repository.dataSource.files
            .transformLatest(DownloadsTransform())
            .onEach(ShowDetailFilter(this))
            .launchIn(viewModelScope)
    }

    fun clearSearchQuery() {
        // Only filteringShowDetailId changes, and all other view state is kept.
        _state.update {
            it.copy(filteringShowDetailId = "")
        }
    }
}
