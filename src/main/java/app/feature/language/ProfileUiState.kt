package app.feature.language

/** The profile screen's sign-out: in progress, done, or failed. */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val error: Boolean = false,
)
