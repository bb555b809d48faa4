package app.usecase

import app.data2.ContentRepository
import app.session.ShowsByCategoryContract

/**
 * Use case for fetching shows belonging to a category, by category ID.
 */
class GetShowsByCategory(
    val contentRepository: ContentRepository
) : ShowsByCategoryContract
