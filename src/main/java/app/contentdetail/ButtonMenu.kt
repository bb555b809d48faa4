package app.contentdetail

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

/** The menu's button: the "more" icon; while disabled it is drawn and a tap does nothing. */
@Composable
fun ButtonMenu(enabled: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(painterResource(R.drawable.more), contentDescription = null)
    }
}
