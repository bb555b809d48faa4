/*
 * Shows label with the cast string through LabeledInfoText, then calls q_2.b with a modifier sized
 * to DetailDimens.iconSize.
 */
package app.contentdetail

import androidx.activity.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.app1001.android.R
import x.q1_2

@Composable fun CastButtonContent(label: String, enabled: Boolean) {
    LabeledInfoText(label, R.string.cast, enabled)
    q_2.b(q1_2.j(Modifier, DetailDimens.iconSize))
}
