/*
 * State for a subscription end-date request: the date, loading and outcome flags, and error text,
 * all empty or false by default.
 */
package app.ui.more

data class SubscriptionEndDateState(
    val subscriptionEnDate: String = "",
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isFailure: Boolean = false,
    val isEmpty: Boolean = false,
    val error : String = ""
)
