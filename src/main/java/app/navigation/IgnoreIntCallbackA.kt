/*
 * A callback that takes an Int and ignores it, usable in any (Int) -> Unit slot.
 */
package app.navigation

val IgnoreIntCallbackA: (Int) -> Unit = {}
