/*
 * Holds a movie detail screen's page, movie, loading and error flags, and dialog and see-all
 * visibility as one immutable value.
 */
package app.contentdetail2

import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

data class MovieDetailViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val movie: Movie = Movie(""),
    val isDownloadOverMobileDataDialogVisible: Boolean = false,
    val hasSeeAll: Boolean = false
) {

    companion object {
        /**
         * Starts as loading, with no error and both visibility flags false.
         */
        val DEFAULT = MovieDetailViewState()
    }
}
