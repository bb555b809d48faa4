/*
 * Index callback that ignores the index and passes the first container on; an empty list triggers
 * nothing.
 */
package app.contentdetail2

import tv.accedo.elevate.domain.model.cms.Container

class FirstContainerAction(
    val containers: List<Container>,
    val onFirstContainer: (Container) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        containers.firstOrNull()?.let { onFirstContainer(it) }
    }
}
