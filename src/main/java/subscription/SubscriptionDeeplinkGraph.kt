package subscription

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The subscription deep link's graph (start route `subscription_deeplink`): arriving there runs
 * [onOpen] once, which takes the user on (to sign-in or the plans).
 */
class SubscriptionDeeplinkGraph(private val onOpen: () -> Unit) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("subscription_deeplink") {
            LaunchedEffect(Unit) { onOpen() }
        }
    }
}
