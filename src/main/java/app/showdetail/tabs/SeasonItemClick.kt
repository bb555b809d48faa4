/*
 * Click handler for one season entry: it passes the season to the caller's callback, then closes
 * the menu and tracks a season.select event.
 */
package app.showdetail.tabs

import androidx.compose.runtime.MutableState
import app.analytics.Analytics3
import tv.accedo.elevate.domain.model.Season

class SeasonItemClick(
    private val onSeasonSelected: Function1<Season, Unit>,
    private val season: Season,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onSeasonSelected(season)
        showDialog.value = false
        Analytics3.getInstance().track(TrackSeasonSelect(season))
    }
}
