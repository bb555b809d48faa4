/*
 * Another lambda that takes no arguments and does nothing; its body matches EmptyAction.
 */
package cyneren

internal val NoOpAction = {
}
