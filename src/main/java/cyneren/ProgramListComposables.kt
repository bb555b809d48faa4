/*
 * Provides the close icon as a reusable composable lambda, sized 40 dp and labelled with a
 * localized close string for accessibility services.
 */
package cyneren

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import tv.app1001.android.R

object ProgramListComposables {

    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(id = R.string.close),
            modifier = Modifier.size(40.dp)
        )
    }
}
