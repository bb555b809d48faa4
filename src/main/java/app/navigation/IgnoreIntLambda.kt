/*
 * Shared (Int) -> Unit that accepts an integer and ignores it.
 */
package app.navigation

internal val IgnoreIntLambda: (Int) -> Unit = {}
