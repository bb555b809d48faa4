/*
 * Turns a list into an index function that applies lambda to each element.
 */
package app.downloads

private class ListItemMapper(val list: List<Any?>, val lambda: (Any?) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return lambda(list[index])
    }
}
