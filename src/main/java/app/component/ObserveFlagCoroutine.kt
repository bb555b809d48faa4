/*
 * Collects the application refresh flow and calls onApplicationFlagSet for each true value,
 * ignoring false values.
 */
package app.component

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel

class ObserveFlagCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.applicationObserver.observeRefresh().collect(FlagCollector(viewModel))
    }
}

/**
 * Holds no state, so every true emission triggers the call again.
 */
class FlagCollector(private val viewModel: ElevateViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.onApplicationFlagSet()
        }
    }
}
