/*
 * Groups reusable composable lambdas for a back icon, an unavailable-content message and an OK
 * label, each created once as an object value.
 */
package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.stringResource
import tv.app1001.android.R

internal object ComposableLambdas {
    val backIconContent: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_back), contentDescription = "")
    }
    val unavailableTextContent: @Composable () -> Unit = {
        Text(stringResource(R.string.contentDetailUnavailable))
    }
    /**
     * The RowScope receiver lets this lambda fill a Button's content slot, which expects that
     * receiver type.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.okButton))
    }
}
