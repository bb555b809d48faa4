/*
 * Keeps one shared composable lambda in an object, so every caller reuses the same instance to
 * draw the clear icon.
 */
package app.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.localization.stringResource
import tv.app1001.android.R

object ClearIconComposables {
    /**
     * The white tint is fixed regardless of theme, and the description comes from the localized
     * clear string.
     */
    val clearIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.clear),
            tint = Color.White
        )
    }
}
