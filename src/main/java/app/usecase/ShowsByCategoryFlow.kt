package app.usecase

import app.data2.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show

/**
 * Use case for fetching shows by category.
 */
class ShowsByCategoryFlow(
    private val repository: ContentRepository
) {
    /**
     * This is a cold flow, so each collection calls the repository again and emits once.
     */
    operator fun invoke(
        categoryId: String,
        pageSize: Int
    ): Flow<Result<List<Show>>> = flow {
        emit(repository.getSearchState(categoryId, pageSize))
    }
}
