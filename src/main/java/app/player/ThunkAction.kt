/*
 * Wraps a no-argument function, delegating invoke to it by interface delegation.
 */
package app.player

internal class ThunkAction(
    private val action: () -> Unit,
) : () -> Unit by action
