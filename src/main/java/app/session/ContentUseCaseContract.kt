package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset
import ui.Page

/** Searches the TV shows whose title matches a query, in the given language. */
interface ContentUseCaseContract {
    operator fun invoke(query: String, page: Int, language: String): Flow<Result<Page<Asset>>>
}
