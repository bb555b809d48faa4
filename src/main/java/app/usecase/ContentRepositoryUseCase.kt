package app.usecase

import app.data2.ContentRepository
import app.session.ContentRepositoryContract

/**
 * Use case wrapper for ContentRepositoryContract.
 */
class ContentRepositoryUseCase(
    private val contentRepository: ContentRepository
) : ContentRepositoryContract
