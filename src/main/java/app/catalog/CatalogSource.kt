package app.catalog

/** Gives the video catalog, built when it is asked for (its endpoint comes from the configuration). */
fun interface CatalogSource<T> {
    fun get(): T
}
