/*
 * Turns each asset list from an upstream flow into My Content screen state with three modules:
 * movies in a portrait grid, then series and TV shows in wide grids. The outer flow hands the
 * upstream to a collector. For each list, the collector builds the modules, stores the state in
 * the view model and then emits it downstream.
 */
package mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.cms.Container

internal class MappedModulesFlow(
    private val upstream: Flow<List<Asset>>,
    private val viewModel: MyContentViewModel
) : Flow<MyContentState> {

    override suspend fun collect(collector: FlowCollector<MyContentState>) {
        // Nothing runs until this flow is collected, and each upstream list yields exactly one
        // state.
        upstream.collect(MappedModulesCollector(collector, viewModel))
    }

    class MappedModulesCollector(
        private val collector: FlowCollector<MyContentState>,
        private val viewModel: MyContentViewModel
    ) : FlowCollector<List<Asset>> {
        override suspend fun emit(value: List<Asset>) {
            val movieState = MyContentModuleState(
                tabTitle = R.string.movies,
                items = value.filterIsInstance<Movie>(),
                template = Container.Template.Grid(Container.ItemType.Portrait)
            )

            // A show whose subtype is neither series nor TV show appears in no module, and an
            // empty list gives three empty modules.
            val shows = value.filterIsInstance<Show>()

            val seriesState = MyContentModuleState(
                tabTitle = R.string.series,
                items = shows.filter { it.subtype == ShowSubType.SERIES },
                template = Container.Template.Grid(Container.ItemType.Wide)
            )

            val tvShowsState = MyContentModuleState(
                tabTitle = R.string.tvShows,
                items = shows.filter { it.subtype == ShowSubType.TV_SHOW },
                template = Container.Template.Grid(Container.ItemType.Wide)
            )

            val state = MyContentState(
                modules = listOf(
                    movieState,
                    seriesState,
                    tvShowsState
                ),
                page = viewModel.page
            )
            // The view model's state is set before emitting, so it already holds the new modules
            // while the downstream collector runs or if it throws.
            viewModel.mutableState.value = state
            collector.emit(state)
        }
    }
}
