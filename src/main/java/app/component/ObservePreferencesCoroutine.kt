/*
 * Collects application preferences, skipping any emission equal to the previous one. It copies the
 * locale code into the UI state and the Wi-Fi-only download setting into the download repository.
 */
package app.component

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.ApplicationPreferences

class ObservePreferencesCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.deviceSettings.applicationPreferences.distinctUntilChanged().collect(PreferencesCollector(viewModel))
    }
}

class PreferencesCollector(private val viewModel: ElevateViewModel) : FlowCollector<ApplicationPreferences> {
    override suspend fun emit(value: ApplicationPreferences) {
        // Only localeCode changes; copy keeps every other UI-state field.
        viewModel.updateUiState { previous -> previous.copy(localeCode = value.localeCode) }
        viewModel.downloadSettings.repository.setDownloadOnlyOnWifi(value.downloadOnlyOnWifi)
    }
}
