/*
 * Reports one screen view per entry into composition; the Unit key stops recompositions, even with
 * changed arguments, from reporting again.
 */
package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.analytics.Analytics3
import app.analytics.ScreenViewAction

@Composable
fun trackEvent(name: String, type: String) {
    DisposableEffect(Unit) {
        Analytics3.getInstance().track(ScreenViewAction(name, type))
        onDispose {}
    }
}
