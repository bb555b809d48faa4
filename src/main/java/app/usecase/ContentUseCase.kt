package app.usecase

import app.data2.ContentRepository
import app.session.ContentUseCaseContract

/**
 * Exposes the repository publicly so collectors can query it directly.
 */
class ContentUseCase(val contentRepository: ContentRepository) : ContentUseCaseContract
