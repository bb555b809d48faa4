package ui

/** One page of a paged list: its zero-based number, its items, and whether a next page exists. */
data class PagedResult<out T>(
    val page: Int,
    val dataList: List<T>,
    val hasNext: Boolean,
)
