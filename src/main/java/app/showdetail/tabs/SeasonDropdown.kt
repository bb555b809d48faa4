/*
 * Renders a season picker as an exposed dropdown: a read-only text field shows the selected
 * season's number, and opening it lists every season in the given list. Picking an entry reports
 * that season through onSeasonSelected and closes the menu. The selected value is not stored here,
 * so the caller must pass the new selectedSeason back in. The open flag lives in one MutableState,
 * and the trailing icon helper and the effect helper both receive that same object.
 */
package app.showdetail.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contentdetail.onSurface
import app.contentdetail.surface
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SeasonDropdown(
    selectedSeason: Season,
    seasons: List<Season>,
    onSeasonSelected: (season: Season) -> Unit,
) {
    // The MutableState object itself is kept so it can be handed to SeasonSelectorContent and
    // SeasonChangeEffect. The delegated expanded below reads and writes the same value.
    val showDialog = remember { mutableStateOf(false) }
    var expanded by showDialog

    // Each tap on the anchor field flips the flag, so a second tap closes an open menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = ScreenHorizontalPadding)
            .wrapContentSize()
    ) {
        TextField(
            value = stringResource(R.string.seasonWithNumber, selectedSeason.seasonNumber),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = null,
            trailingIcon = { SeasonSelectorContent(showDialog) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(
                textColor = ElevateTheme.colors.onSurface,
                trailingIconColor = ElevateTheme.colors.onSurface,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = ElevateTheme.colors.accent,
                unfocusedIndicatorColor = ElevateTheme.colors.accent
            )
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .fillMaxWidth()
                .background(ElevateTheme.colors.surface)
        ) {
            // One item is added per season, in list order; an empty list opens an empty menu.
            seasons.forEach { season ->
                DropdownMenuItem(
                    onClick = {
                        onSeasonSelected(season)
                        expanded = false
                    }
                ) {
                    Text(text = stringResource(R.string.seasonWithNumber, season.seasonNumber))
                }
            }
        }
        // Runs again each time expanded changes, cancelling any previous run that is still going,
        // and hands the shared state to SeasonChangeEffect.
        LaunchedEffect(expanded) {
            SeasonChangeEffect(showDialog)
        }
    }
}

/** Whether the season menu is open. */
fun isExpanded(showDialog: MutableState<Boolean>) = showDialog.value
