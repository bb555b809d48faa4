package app.component

import androidx.room.r_2
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.ApplicationPreferences

class ObservePreferencesCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        // Suspends for as long as the preferences flow keeps emitting.
        r_2.C(viewModel.deviceSettings.preferencesFlow).collect(PreferencesCollector(viewModel))
    }
}

class PreferencesCollector(private val viewModel: ElevateViewModel) : FlowCollector<ApplicationPreferences> {
    /**
     * Each emission copies the locale into app state, then applies the Wi-Fi-only download
     * setting.
     */
    override suspend fun emit(value: ApplicationPreferences) {
        val stateFlow = viewModel.appState
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(localeCode = value.localeCode)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
        viewModel.downloadSettings.downloadManager.setDownloadOnlyOnWifi(value.downloadOnlyOnWifi)
    }
}
