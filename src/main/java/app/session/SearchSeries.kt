package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show
import ui.Page

/** Searches the series whose title matches a query, in the given language. */
interface SearchSeries {
    operator fun invoke(title: String, limit: Int, language: String): Flow<Result<Page<Show>>>
}
