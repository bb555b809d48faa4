/*
 * Forwards a chosen index to the item callback, then runs dismiss.
 */
package cyneren

internal class ItemClickDismissAction(
    private val onDismiss: () -> Unit,
    private val onItemClick: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        onItemClick(it)
        onDismiss()
    }
}
