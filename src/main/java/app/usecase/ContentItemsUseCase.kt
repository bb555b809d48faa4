package app.usecase

import app.data2.ContentRepository
import app.session.ContentItemsContract

/**
 * The repository is public so CategoryMoviesCollector can fetch through it.
 */
class ContentItemsUseCase(val contentRepository: ContentRepository) : ContentItemsContract {
    // The kind only tells apart use cases of the same shape; each keeps the same repository.
    @Suppress("UNUSED_PARAMETER")
    constructor(contentRepository: ContentRepository, kind: Int) : this(contentRepository)
}
