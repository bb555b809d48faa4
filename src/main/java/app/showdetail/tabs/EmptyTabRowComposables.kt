/*
 * Holds a composable lambda that draws nothing, for slots needing content.
 */
package app.showdetail.tabs

import androidx.compose.runtime.Composable

val emptyTabRowIconLambda = @Composable {}
