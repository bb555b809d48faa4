package app.cast.controls

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * A function object that initiates a Cast session with the given CastDelegate.
 *
 * When invoked, it launches a coroutine in the given scope that starts the Cast session
 * for the delegate.
 *
 * @param scope The coroutine scope in which to launch the Cast session operation.
 * @param castDelegate The delegate responsible for managing Cast operations.
 */
class CastSessionStarter(
    private val scope: CoroutineScope,
    private val castDelegate: CastDelegate,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once and the session starts asynchronously. If the scope is cancelled
        // first, the launch is abandoned.
        scope.launch {
            tv.accedo.vdk.chromecast.launchCastSession(castDelegate)
        }
    }
}
