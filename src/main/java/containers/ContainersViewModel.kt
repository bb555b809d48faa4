/*
 * Keeps one MutableStateFlow of ModuleViewState per container and fills each flow by fetching
 * items through the use case. Each flow is exposed read-only in moduleViewStateMap for the screen.
 * All flows are also combined with flattenFlow, passed to ContainerFlow, and shared as state,
 * which stays active for 5 seconds after the last subscriber leaves. On creation a first
 * non-forced fetch runs: every module is reset, then one fetch per container is launched at offset
 * 0.
 */
package containers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.AssetsFromContainerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.datasource.UserAppPreferencesDataSourceImpl
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Equal containers in the list collapse into one map entry, because associateWith keys by
 * container.
 */
class ContainersViewModel(
    val containers: List<Container>,
    private val repository: AssetsFromContainerUseCase,
    val userSession: UserAppPreferencesDataSourceImpl
) : ViewModel() {

    // One MutableStateFlow per container
    private val stateByContainer = containers.associateWith { container ->
        MutableStateFlow(
            ModuleViewState(
                container = container,
                template = container.template
            )
        )
    }

    // Read-only view of each container's state
    val moduleViewStateMap = stateByContainer.mapValues { it.value.asStateFlow() }

    /**
     * Holds Initial until ContainerFlow emits. The combined flow emits as soon as it is collected,
     * since every MutableStateFlow already has a value.
     */
    val state: StateFlow<ContainerUiState> = ContainerFlow(stateByContainer.values.flattenFlow(), this).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ContainerUiState.Initial
    )

    /**
     * Runs after the property initializers above, so stateByContainer exists before startFetch
     * uses it.
     */
    init {
        startFetch(force = false)
    }

    fun startFetch(force: Boolean) {
        // Items are cleared here, so a fetch that then fails sets isError to true. For example,
        // after a pull-to-refresh the list is empty, the failure sees items.isEmpty(), and the
        // error view is shown.
        stateByContainer.forEach { (_, stateFlow) ->
            stateFlow.update { uiState -> uiState.copy(
                items = emptyList(),
                isLoading = true,
                isRefreshing = force,
                isError = false
            ) }
        }
        // All fetches start only after every module has been reset.
        stateByContainer.forEach { (container, _) ->
            fetchFromContainer(container, 0)
        }
    }

    /**
     * ContinueWatching takes precedence over a recommendation id. Only plain containers use
     * offset; the other two sources ignore it.
     */
    fun fetchFromContainer(container: Container, offset: Int) {
        viewModelScope.launch {
            val dataFlow = if (container.template.itemType is Container.ItemType.ContinueWatching) {
                repository.getContinueWatchingItems()
            } else if (container.recommendationId.isNotEmpty()) {
                repository.getRecommendedItems(container)
            } else {
                repository.getContainerItems(container, offset)
            }

            // Each successful emission replaces the items with the page's items rather than
            // appending to them.
            dataFlow.collect { result ->
                result.fold(
                    onSuccess = { page ->
                        stateByContainer[container]?.update {
                            it.copy(
                                items = page.items,
                                isLoading = false,
                                isRefreshing = false,
                                isError = false,
                                offset = page.offset,
                                hasMorePage = page.hasMorePage
                            )
                        }
                    },
                    onFailure = { _ ->
                        // Only report an error when there is nothing to show
                        stateByContainer[container]?.update {
                            // Items already shown are kept. For example, a failed page load while
                            // items are present leaves isError false.
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isError = it.items.isEmpty()
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Implemented elsewhere and called by ContainersViewModelFactory to build the view model for a
     * given container list.
     */
    interface Factory {
        fun create(containers: List<Container>): ContainersViewModel
    }
}
