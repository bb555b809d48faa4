/*
 * Draws a bottom bar item's label as one line of 10sp text.
 */
package app.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme2.MenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

/**
 * Formats the label text for the item
 */
internal class SettingsItemTitleContent(private val item: MenuItem) {
    @Composable
    operator fun invoke() {
        // Items whose page uses the MORE template show the localised R.string.more text instead of
        // their own title; all others show item.title. softWrap is off and overflow is Visible, so
        // a long label runs past its bounds instead of wrapping or being cut off with an ellipsis.
        Text(
            text = if (item.page.template == Page.Template.MORE)
                stringResource(R.string.more)
            else
                item.title,
            fontSize = 10.sp,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1
        )
    }
}
