/*
 * Holds the content for a sign-out button: a localized sign-out label in the palette's accent
 * colour at 16sp.
 */
package app.feature.language

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import h0.LocalTypography
import h0.Text
import tv.app1001.android.R

internal object SignOutButtonCache {
    @Composable
    fun RowScope.signOutButtonContent() {
        Text(
            text = stringResource(R.string.signOut),
            color = ElevateLocals.colorPalette.accent,
            fontSize = 16.sp,
            style = LocalTypography.current.i,
        )
    }
}
