/*
 * Draws a watchlist confirmation message: a two-line text column on the left and a close button on
 * the right, pushed apart across the full width. Which pair of strings appears depends only on
 * inWatchList. Dismissal is left entirely to the caller through onDismiss.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppLocals
import theme.contentColor
import tv.app1001.android.R

@Composable
fun Toast(inWatchList: Boolean, onDismiss: () -> Unit){

    Row(
        modifier = Modifier
            .padding(horizontal = PopupHorizontalPadding, vertical = PopupVerticalPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            // An inWatchList of false selects the added-to-watchlist strings and true selects the
            // removed ones, for both this heading and the detail line below.
            Text(
                text = stringResource(if(!inWatchList)R.string.addedToWatchlist else R.string.removedFromWatchlist),
                style = MaterialTheme.typography.body2,
                color = AppLocals.colorPalette.background,
            )
            Text(
                text = stringResource(if(!inWatchList)R.string.contentAddedToWatchlist else R.string.contentRemovedFromWatchlist),
                style = MaterialTheme.typography.caption,
                color = contentColor(AppLocals.colorPalette.background),
            )
        }
        // The button is sized to 24dp and centered vertically, so it lines up with the middle of
        // the two text lines rather than their top.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
