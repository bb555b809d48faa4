package subscription

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.subscription2.SubscriptionScreen

/**
 * The subscription graph (start route `subscription`; the graph carries the superCellUserName and
 * superCellUserState arguments): the plans, the store purchase and the voucher.
 * - [onBack]: leave the plans.
 * - [onTerms], [onPrivacy]: the terms and privacy pages.
 * - [navController]: leaves the graph after a successful subscription.
 */
class SubscriptionGraph(
    private val onBack: () -> Unit,
    private val onTerms: () -> Unit,
    private val onPrivacy: () -> Unit,
    private val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("subscription") {
            SubscriptionScreen(
                navigateUp = onBack,
                subscribeSucceeded = { navController.popBackStack("subscription_destination", inclusive = true) },
                openPrivacyAndPolicy = onPrivacy,
                openTermsOfService = onTerms,
            )
        }
    }
}
