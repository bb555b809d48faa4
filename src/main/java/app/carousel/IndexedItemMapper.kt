package app.carousel

/**
 * Maps the item at an index with [mapper].
 */
internal class IndexedItemMapper(
    val items: List<Any?>,
    val mapper: (Any?) -> Any?,
    ) : (Int) -> Any? {
    /**
     * A null item is still passed to mapper; index must lie within items.
     */
    override fun invoke(index: Int): Any? {
        return items[index].let { mapper(it) }
    }
}
