/*
 * Wraps the given source so that each value it emits reaches the downstream collector only when
 * the view model's shouldSearch accepts it. FilterCollector makes that check on every emit.
 */
package app.search

import tv.accedo.elevate.feature.search.SearchViewModel

class FilteredQueryFlow(
    private val flow: cg.f_2<String>,
    private val viewModel: SearchViewModel
) : cg.f_2<String> {
    override suspend fun collect(collector: cg.g<String>) {
        flow.collect(
            FilterCollector(
                collector,
                viewModel
            )
        )
    }
    class FilterCollector<T>(
        private val collector: cg.g<T>,
        private val viewModel: SearchViewModel
    ) : cg.g<T> {
        override suspend fun emit(value: T) {
            // Rejected values are dropped, not held back for later.
            if (viewModel.shouldSearch(value as String)) {
                collector.emit(value)
            }
        }
    }
}
