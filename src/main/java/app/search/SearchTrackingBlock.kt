/*
 * Function object that fills in the analytics event for a search: it sets the event name and
 * records the query's current text and the view model's movie language code.
 */
package app.search

import app.analytics.EventBuilder
import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.feature.search.SearchViewModel

internal class SearchTrackingBlock(val query: TextFieldValue,
                                  val viewModel: SearchViewModel) :
    (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name = "search.value"
        event.putProperty("searchQuery", query.text)
        event.putProperty("currentLanguage", viewModel.moviesCurrentLanguageCode)
    }
}
