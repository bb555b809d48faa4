/*
 * Reads the configured timeout and, when it is nonzero, wraps the query stream in a timing stage.
 * It then filters the stream through FilteredQueryFlow. Each query let through is tracked in
 * analytics and starts the movie, show and series searches.
 */
package app.search

import app.analytics.Analytics
import tv.accedo.elevate.feature.search.SearchViewModel

suspend fun searchDebounce(viewModel: SearchViewModel) {
    var queries: cg.f_2<String> = androidx.room.r_2.j0(viewModel.queryState) { it.a_6.a }
    val searchInvokeTimeoutMillis = viewModel.configuration.value.searchInvokeTimeoutMillis
    // A negative timeout throws IllegalArgumentException before any query is read.
    require(searchInvokeTimeoutMillis >= 0L) { "Debounce timeout should not be negative" }
    // A zero timeout passes the queries through without debouncing
    if (searchInvokeTimeoutMillis != 0L) {
        queries = dg.n_2(cg.m_2(cg.l_2(searchInvokeTimeoutMillis), queries, null))
    }
    androidx.room.r_2.p(FilteredQueryFlow(queries, viewModel)) { query ->
        Analytics.getInstance().track {
            name = "action.search"
            putProperty("searchQuery", query)
        }
        viewModel.searchMovies(0)
        viewModel.searchShows(0)
        viewModel.searchSeries(0)
    }
}
