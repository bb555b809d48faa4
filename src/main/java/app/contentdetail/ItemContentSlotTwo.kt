/*
 * Draws the given content directly, with no wrapper or modifier.
 */
package app.contentdetail

import androidx.compose.runtime.Composable

@Composable fun ItemContentSlotTwo(content: @Composable () -> Unit) { content() }
