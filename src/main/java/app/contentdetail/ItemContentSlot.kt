/*
 * Draws the given content as it is, adding no layout.
 */
package app.contentdetail

import androidx.compose.runtime.Composable

@Composable fun ItemContentSlot(content: @Composable () -> Unit) { content() }
