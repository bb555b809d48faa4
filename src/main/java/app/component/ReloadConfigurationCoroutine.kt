/*
 * Reloads configuration by delegating straight to the view model's loadConfiguration.
 */
package app.component

import tv.accedo.elevate.app.ElevateViewModel

class ReloadConfigurationCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.loadConfiguration()
    }
}
