/*
 * Turns each list of module states from the upstream flow into one ContainerUiState for the whole
 * screen. It does this by wrapping the downstream collector in a private Collector whenever
 * collect is called. The hero check reads the view model's containers at the moment each list
 * arrives.
 */
package containers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.cms.Container

/** Maps the states of all modules to the state of the whole containers screen. */
class ContainerFlow(
    private val upstream: Flow<List<ModuleViewState>>,
    private val state: ContainersViewModel,
) : Flow<ContainerUiState> {

        private class Collector(
            private val downstream: FlowCollector<ContainerUiState>,
            private val state: ContainersViewModel,
        ) : FlowCollector<List<ModuleViewState>> {
            override suspend fun emit(value: List<ModuleViewState>) {
                // On an empty list both all checks are true, so the screen counts as errored and
                // empty, and isLoading comes out false.
                val isError = value.all { it.isError }
                val isEmpty = value.all { it.items.isEmpty() && !it.isLoading && !it.isError }

                val heroContainer = state.containers.firstOrNull()?.takeIf { it.template is Container.Template.Hero }
                val heroData = heroContainer?.let { value.firstOrNull() }
                // Pairs the first module state with the first container, so the list order must
                // match state.containers. A hero that is still loading is never counted as empty.
                val heroEmpty = heroData?.let { !it.isLoading && (it.isError || it.items.isEmpty()) } == true

                // One refreshing module is enough to mark the whole screen as refreshing.
                val isRefreshing = value.any { it.isRefreshing }
                // Without a hero container only the error and empty states decide
                val isLoading = !isError
                        && !isEmpty
                        && (heroContainer == null || heroEmpty)

                downstream.emit(ContainerUiState(
                    isRefreshing = isRefreshing,
                    isLoading = isLoading,
                    isError = isError,
                    isEmpty = isEmpty
                ))
            }
        }

    override suspend fun collect(collector: FlowCollector<ContainerUiState>) {
        // Each collect call starts its own upstream collection; only the view model is shared
        // between collectors.
        upstream.collect(Collector(collector, state))
    }

}
