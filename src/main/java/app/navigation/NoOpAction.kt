/*
 * Shared zero-argument callback that does nothing when it is invoked.
 */
package app.navigation

internal val NoOpAction: () -> Unit = {}
