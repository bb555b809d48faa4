package app.navigation

/** A destination reached by a route; [pattern] is its route pattern where the destination names one. */
interface ContentSource {
    val pattern: String
        get() = ""
}
