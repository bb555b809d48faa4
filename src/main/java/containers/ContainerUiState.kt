package containers

/** The state of the whole containers screen, as ContainerFlow derives it from the modules' states. */
data class ContainerUiState(
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val applyWindowInsets: Boolean = false,
) {
    companion object {
        val Initial = ContainerUiState(isLoading = true)
    }
}
