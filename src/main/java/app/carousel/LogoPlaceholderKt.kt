/*
 * Supplies content for a BoxWithConstraints: the logo placeholder drawable drawn as an icon,
 * centred, with a null content description so accessibility services skip it.
 */
package app.carousel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

val LogoPlaceholderContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.logo_placeholder),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center),
    )
}
