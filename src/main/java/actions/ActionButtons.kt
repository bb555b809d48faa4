package actions

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The favourite toggle of a detail screen's title row: filled while the asset is a favourite. */
@Composable
fun FavoriteButton(modifier: Modifier, isFavorite: Boolean, onClick: () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = "favorite")
    }

/** The share button of a detail screen's title row. */
@Composable
fun ShareButton(modifier: Modifier, onClick: () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.Share, contentDescription = "share")
    }
