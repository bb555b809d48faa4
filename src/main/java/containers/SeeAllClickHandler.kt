/*
 * Handles a see-all click by passing the container from the current state value to the callback,
 * then tracking the view-all event.
 */
package containers

import androidx.compose.runtime.State
import app.analytics.Analytics3 as Analytics
import tv.accedo.elevate.domain.model.cms.Container

class SeeAllClickHandler(
    private val viewStateRef: State<ModuleViewState>,
    private val onContainerClick: (Container) -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val container = viewStateRef.value.container
        onContainerClick(container)
        Analytics.get().track(ViewAllTracker)
    }
}
