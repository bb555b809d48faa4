/*
 * Renders one dropdown item per season and gives the accent background to the item whose id
 * matches the selected season. Each item's click is a SeasonItemClick, which reports the choice,
 * closes the menu through the shared showDialog state and tracks the selection. Each label comes
 * from SeasonItemText.
 */
package app.showdetail.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.Season

@Composable
fun ColumnScope.SeasonDropdownMenu(seasons: List<Season>, selectedSeason: Season, onSeasonSelected: (Season) -> Unit, showDialog: MutableState<Boolean>) {
    seasons.forEach {
        val seasonItemModifier = Modifier.fillMaxWidth()
        // Seasons are matched by id rather than by object equality, so another instance of the
        // same season is still highlighted.
        val isSelectedSeason = it.id == selectedSeason.id
        // The currently selected season gets the accent background.
        val underLinedMod =
            if (isSelectedSeason) Modifier.background(ElevateLocals.colorPalette.current.accent, RectangleShape)
            else Modifier
        DropdownMenuItem(onClick = SeasonItemClick(onSeasonSelected, it, showDialog), modifier = seasonItemModifier.then(underLinedMod)) {
            SeasonItemText(it)
        }
    }
}
