/*
 * Draws the 40 dp close icon from a drawable, with a localized content description that screen
 * readers can announce.
 */
package cyneren

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.stringResource as localizedString
import tv.app1001.android.R

internal val CloseIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.close),
        contentDescription = localizedString(R.string.close),
        modifier = Modifier.size(40.dp),
    )
}
