package app.subscription2

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions

/**
 * Holds a SubscriptionOptions and renders the FeatureList for it.
 */
class SubscriptionOptionsLambda2(
    private val options: SubscriptionOptions,
) : @Composable Function0<Unit> {
    @Composable
    override fun invoke() {
        // The options object is fixed at construction; rendering always uses that same instance.
        FeatureList(subscriptionOption = options)
    }
}
