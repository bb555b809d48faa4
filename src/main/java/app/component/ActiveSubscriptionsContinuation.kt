/*
 * Requests active subscriptions through authStateProvider as a GetActiveSubscription and prints a
 * stack trace on failure.
 */
package app.component

import app.usecase.GetActiveSubscription
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.getActiveSubscriptions() {
    (authStateProvider as GetActiveSubscription).fetchActiveSubscription().onSuccess { subscriptions ->
    }.onFailure {
        it.printStackTrace()
    }
}
