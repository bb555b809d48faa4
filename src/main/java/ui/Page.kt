package ui

/** The results of a search or recommendation request, and whether more can be asked for. */
data class Page<out T>(
    val results: List<T>,
    val hasNext: Boolean = false,
)
