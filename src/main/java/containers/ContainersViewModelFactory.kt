package containers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Factory for creating ContainersViewModel instances.
 */
class ContainersViewModelFactory(
    private val factory: ContainersViewModel.Factory,
    private val containers: List<Container>
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked: this factory always builds a ContainersViewModel from the given
     * containers.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Cast is safe because we know this factory is used with ContainersViewModel
        @Suppress("UNCHECKED_CAST")
        return factory.create(containers) as T
    }
}
