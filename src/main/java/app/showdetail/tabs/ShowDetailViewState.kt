/*
 * Immutable UI state for the show detail screen. By default it describes a loading screen with an
 * empty page, show and season, and with no error or dialog showing.
 */
package app.showdetail.tabs

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

data class ShowDetailViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val show: Show = Show(""),
    val selectedSeason: Season = Season(""),
    val latestWatchedEpisode: Episode? = null,
    val episodeToPlayFromLink: Episode? = null,
    val isDownloadOverMobileDataDialogVisible: Boolean = false
) {
    companion object {
        /**
         * Shared default instance, equal to a freshly constructed state.
         */
        val EMPTY = ShowDetailViewState()
    }
}
