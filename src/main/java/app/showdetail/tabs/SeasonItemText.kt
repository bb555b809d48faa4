/*
 * Shows a season's label, formatted from the seasonWithNumber string resource, as full-width body1
 * text.
 */
package app.showdetail.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.localization.formatStringResource
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@Composable
fun RowScope.SeasonItemText(season: Season) {
    val seasonText = formatStringResource(R.string.seasonWithNumber, season)
    // align comes from RowScope, so this can only be called inside a row, such as a
    // DropdownMenuItem's content, where it centers the text vertically.
    val modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically)
    Text(text = seasonText, modifier = modifier, style = MaterialTheme.typography.body1)
}
