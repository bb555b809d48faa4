/*
 * Lambda that ignores its argument and always returns null.
 */
package app.downloads

private val NullResultLambda: (Any?) -> Any? = { null }
