/*
 * Returns transform applied to the item at the given index; bad indexes throw.
 */
package app.downloads

internal class IndexedItemMapper(private val items: List<Any?>, private val transform: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.transform.invoke(this.items[index])

}
