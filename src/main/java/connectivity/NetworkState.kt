package connectivity

/** The activity's session state: whether a user is logged in, and a logout's progress. */
data class NetworkState(val status: Boolean, val isLoading: Boolean, val isLoggedOut: Boolean)
