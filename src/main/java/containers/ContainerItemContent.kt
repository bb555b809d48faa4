/*
 * Holds one container's view-state flow and callbacks, so a lazy list item can render that
 * container later. Calling invoke forwards everything unchanged to showContainer.
 */
package containers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class ContainerItemContent(
    private val viewStateFlow: StateFlow<ModuleViewState>,
    private val onClick: (Asset) -> Unit,
    private val onItemPlay: (Asset) -> Unit,
    private val onSeeAll: (Container) -> Unit,
    private val onSubscribeClick: () -> Unit,
    private val isSubscribed: Boolean,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        showContainer(viewStateFlow, onClick, onItemPlay, onSeeAll, onSubscribeClick, isSubscribed)
    }
}
