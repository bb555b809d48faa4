package app.search

import app.analytics.EventBuilder
import app.frame.DownloadsUiState
import tv.accedo.elevate.feature.search.SearchViewModel

private class SearchTrackingBlock(val query: DownloadsUiState,
                                  val viewModel: SearchViewModel) :
    (EventBuilder) -> Unit {
    /**
     * Fills the event with the query text and the view model's language as read when the block
     * runs.
     */
    override fun invoke(event: EventBuilder) {
        event.name = "search.value"
        event.putProperty("searchQuery", query.value)
        event.putProperty("currentLanguage", viewModel.language)
    }
}
