package appstate

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import tv.accedo.elevate.app.ElevateViewModel

/** Reloads the configuration whenever the connection changes (going offline shows the offline screen). */
class ObserveConnectivityCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.connectivityManager.observe().distinctUntilChanged().drop(1).collect { viewModel.reloadConfiguration() }
    }
}
