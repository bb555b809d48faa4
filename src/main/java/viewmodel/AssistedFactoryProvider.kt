package viewmodel

import containers.ContainersViewModel

/**
 * Entry point exposing ContainersViewModel.Factory, looked up from the current Activity.
 */
interface AssistedFactoryProvider {
    /**
     * Used by assistedViewModel to build ContainersViewModel for a given containers list.
     */
    val factory: ContainersViewModel.Factory
}
