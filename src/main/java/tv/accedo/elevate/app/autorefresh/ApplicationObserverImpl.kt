/*
 * Decides at each lifecycle start whether the homepage should be refreshed, and publishes the
 * answer on a shared flow. onStop stamps the time the app went to the background, and onStart
 * compares the current time with that stamp plus the configured timeout. The stamp is first set at
 * construction, so the first start measures from when the object was created. Subscribers get the
 * events through observeRefresh. The shared flow has no replay, so a value emitted while nothing
 * collects is lost.
 */
package tv.accedo.elevate.app.autorefresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.usecase.ConfigurationHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver

class ApplicationObserverImpl(
    private val remoteConfig: ConfigurationHolder,
) : ApplicationObserver {
    private val lastRefreshTime = MutableStateFlow(System.currentTimeMillis())
    private val refreshEvents = MutableSharedFlow<Boolean>()
    private val refreshFlow = refreshEvents.asSharedFlow()

    // Emits true when the homepage refresh timeout has passed since the app was last stopped, else false
    override fun onStart(owner: LifecycleOwner) {
        val timeoutForRefreshingHomepage = remoteConfig.getApplicationConfiguration().timeoutForRefreshingHomepage
        // With a 60000 timeout and a stop 70000 ms ago, 70000 - 60000 > 0 gives true. Exactly at
        // the timeout the result is false.
        val isRefreshTimeout = (System.currentTimeMillis() - (lastRefreshTime.value + timeoutForRefreshingHomepage)) > 0

        val eventRefresTimeout = true

        if (isRefreshTimeout) {
            // Emits from the owner's lifecycle scope because emit suspends. The coroutine is
            // cancelled if the owner is destroyed before it runs.
            owner.lifecycleScope.launch {
                refreshEvents.emit(eventRefresTimeout)
            }
        } else {
            owner.lifecycleScope.launch {
                refreshEvents.emit(!eventRefresTimeout)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        lastRefreshTime.update { System.currentTimeMillis() }
    }

    override fun observeRefresh(): SharedFlow<Boolean> {
        return refreshFlow
    }
}
