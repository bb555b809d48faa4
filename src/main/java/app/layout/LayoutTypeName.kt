package app.layout

/** The grid layout a view-all route names by its column number: 1 to 5. */
fun Int.layoutTypeName(): String = when (this) {
    1 -> "WIDE"
    2 -> "PORTRAIT"
    3 -> "CATEGORY"
    4 -> "RECOMMENDATIONS"
    5 -> "CONTINUE_WATCHING"
    else -> throw IllegalArgumentException("no layout $this")
}

/** The source a view-all route names by its result order: continue watching, recommendations or a query. */
fun Int.viewAllTypeName(): String = when (this) {
    1 -> "CONTINUE_WATCHING"
    2 -> "RECOMMENDATIONS"
    else -> "CATEGORY"
}
