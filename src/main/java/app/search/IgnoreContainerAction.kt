/*
 * Singleton container callback that accepts a container and does nothing.
 */
package app.search

import tv.accedo.elevate.domain.model.cms.Container

object IgnoreContainerAction : (Container) -> Unit {
    override fun invoke(container: Container) = Unit
}
