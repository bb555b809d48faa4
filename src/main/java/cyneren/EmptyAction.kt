/*
 * A lambda that takes no arguments and does nothing, returning Unit.
 */
package cyneren

internal val EmptyAction = {
}
