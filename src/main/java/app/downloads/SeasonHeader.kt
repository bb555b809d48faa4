/*
 * Draws a full-width white text header for a season, made of the localized season label, a space
 * and the season number, padded 5 dp on every side.
 */
package app.downloads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import tv.app1001.android.R
import app.localization.formatStringResource

@Composable
internal fun SeasonHeader(seasonNumber: Int) {
        Text(text = "${formatStringResource(R.string.season)} $seasonNumber",
            modifier = Modifier.padding(5.dp).fillMaxWidth(), color = Color.White)
}
