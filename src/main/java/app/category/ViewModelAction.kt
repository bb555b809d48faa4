package app.category

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/** The assets the user has watched, from the local store, for the continue-watching listing. */
fun interface ViewModelAction {
    fun watchedContents(): Flow<List<Asset>>
}
