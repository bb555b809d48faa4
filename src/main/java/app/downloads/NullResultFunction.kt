/*
 * A single shared function that ignores its argument and always returns null.
 */
package app.downloads

internal object NullResultFunction : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? = null

}
