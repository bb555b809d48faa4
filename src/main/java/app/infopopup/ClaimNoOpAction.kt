/*
 * Declares an empty lambda that is visible only inside this file.
 */
package app.infopopup

private val ClaimNoOpAction: () -> Unit = {}
