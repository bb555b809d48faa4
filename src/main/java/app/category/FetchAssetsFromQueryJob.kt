package app.category

import app.usecase.AssetsFromQuerySuspendLambda
import app.usecase.AssetsFromQueryUseCase
import kotlinx.coroutines.flow.update

/**
 * Callers pass the page to load: the offset the last page left in the state; the first load passes 0.
 */
suspend fun ViewAllViewModel.FetchAssetsFromQueryJob(page: Int, pageSize: Int) {
    mutableUiState.update {
        it.copy(
            isLoading = true
        )
    }
    AssetsFromQuerySuspendLambda(
        assetRepository as AssetsFromQueryUseCase,
        query,
        page,
        pageSize
    )(FetchAssetsCollector(this))
}
