/*
 * A shared no-argument lambda that does nothing, used as a no-op callback.
 */
package app.player

internal val EmptyCallbackLambda = {}
