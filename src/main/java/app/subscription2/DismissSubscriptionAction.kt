/*
 * When invoked, this callable tracks ViewModelAction through the Analytics3 singleton and then
 * turns off the view model's loading flag.
 */
package app.subscription2

import app.analytics.Analytics3
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class DismissSubscriptionAction(
    val viewModel: SubscriptionsViewModel
) : () -> Unit {
    override fun invoke() {
        Analytics3.getInstance().track(ViewModelAction)
        viewModel.setLoading(false)
    }
}
