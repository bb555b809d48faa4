package subscription

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType

/** The partner user's name as the subscription graph's argument, defaulting to [userName]. */
class SuperCellUserNameArgument(private val userName: String) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = userName
    }
}

/** The partner user's state ("ELIGIBLE" for the free plan) as the graph's argument, defaulting to [userState]. */
class SuperCellUserStateArgument(private val userState: String) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = userState
    }
}

/** The deep links into subscription: none are declared. */
val subscriptionDeepLinks: List<NavDeepLink> = emptyList()
