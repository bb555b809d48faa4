/*
 * Tracks a season.change analytics event, but only while isExpanded(showDialog) returns true.
 */
package app.showdetail.tabs

import androidx.compose.runtime.MutableState
import app.analytics.Analytics3

suspend fun SeasonChangeEffect(showDialog: MutableState<Boolean>) {
    val isVisible = isExpanded(showDialog)
    if (!isVisible) return
    Analytics3.getInstance().track(TrackSeasonChange)
}
