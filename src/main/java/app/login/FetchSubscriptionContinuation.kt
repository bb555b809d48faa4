/*
 * Fetches the active subscription, running afterSubscribe only on success and printing any
 * failure's stack trace.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun LoginViewModel.getIsSubscribed(afterSubscribe: () -> Unit) {
    subscriptionRepository.fetchActiveSubscription()
        .onSuccess { afterSubscribe() }
        .onFailure { th -> th.printStackTrace() }
}
