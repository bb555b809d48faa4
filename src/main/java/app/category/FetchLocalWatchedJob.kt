/*
 * Marks loading, then feeds every emission of settings.watchedContents() to LocalWatchedCollector
 * until that flow ends.
 */
package app.category

import kotlinx.coroutines.flow.update

suspend fun ViewAllViewModel.FetchLocalWatchedJob() {
    mutableUiState.update {
        it.copy(
            isLoading = true
        )
    }
    val flow = settings.watchedContents()
    flow.collect(LocalWatchedCollector(this))
}
