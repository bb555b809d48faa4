/*
 * Returns a flow that, when collected, emits one result of looking up seasons by title and
 * language.
 */
package app.usecase

import app.data2.ContentRepository
import app.session.SearchSeries
import kotlinx.coroutines.flow.flow

class SearchSeriesImpl(val contentRepository: ContentRepository) : SearchSeries {

    override fun invoke(title: String, limit: Int, language: String) = flow {
        emit(contentRepository.getSeasons(title, language))
    }
}
