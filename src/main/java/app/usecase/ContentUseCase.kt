package app.usecase

import app.data2.ContentRepository
import app.session.ContentUseCaseContract
import kotlinx.coroutines.flow.flow

/**
 * Exposes the repository publicly so collectors can query it directly.
 */
class ContentUseCase(val contentRepository: ContentRepository) : ContentUseCaseContract {
    /** Emits one search result of the TV shows for the query and language, then completes. */
    override fun invoke(query: String, page: Int, language: String) = flow {
        emit(contentRepository.getRelatedAssets(query, language))
    }
}
