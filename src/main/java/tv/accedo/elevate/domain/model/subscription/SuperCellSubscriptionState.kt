package tv.accedo.elevate.domain.model.subscription

/** The partner (SuperCell) offer for the user: eligibility, claim status and its dialog. */
data class SuperCellSubscriptionState(
    val isEligibleForSuperCell: Boolean = false,
    val isClaimUser: Boolean = false,
    val isError: Boolean = false,
    val claimStatus: String = "",
    val redirectionUrl: String = "",
    val superCellUsername: String = "",
    val showSuperCellDialog: Boolean = false,
    val remindLater: Boolean = false,
) {
    val isEligibleSuperCellPremium get() = isEligibleForSuperCell && isClaimUser
}
