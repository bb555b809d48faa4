/*
 * Fetches the active subscription and then continues to onSuccess either way.
 */
package app.otp.ui

import app.usecase.GetActiveSubscription
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

suspend fun checkSubscription(viewModel: OtpValidationViewModel, onSuccess: () -> Unit) {
    (viewModel.navigator as GetActiveSubscription).fetchActiveSubscription()
        .onSuccess {
            onSuccess()
        }.onFailure {
            // Failure still runs onSuccess and then prints the error, so login never blocks here.
            onSuccess()
            it.printStackTrace()
        }
}
