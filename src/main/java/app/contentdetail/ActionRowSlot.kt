/*
 * Draws the action row slot by handing onAction to clickButton.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import app.layout2.clickButton

@Composable fun ActionRowSlot(onAction: () -> Unit) { clickButton(onAction) }
