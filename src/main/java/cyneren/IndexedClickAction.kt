/*
 * Binds a fixed index to a callback for no-argument click handlers.
 */
package cyneren

internal class IndexedClickAction(
    private val index: Int,
    private val onClick: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() = onClick(index)
}
