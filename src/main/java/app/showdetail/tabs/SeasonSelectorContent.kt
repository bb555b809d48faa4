package app.showdetail.tabs

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Trailing arrow icon that reflects whether the season menu is expanded.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SeasonSelectorContent(showDialog: MutableState<Boolean>) {
    // The arrow direction comes from isExpanded(showDialog), the same state the menu items close.
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded(showDialog))
}
