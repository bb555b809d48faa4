package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/** Follows the process going to the background and back, and tells when the home page is due a refresh. */
interface ApplicationObserver : DefaultLifecycleObserver {
    fun observeRefresh(): SharedFlow<Boolean>
}
