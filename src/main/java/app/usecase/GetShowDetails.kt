package app.usecase

import app.data2.ContentRepository
import app.data2.SessionRepository
import app.session.ShowRepositoryContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show

/**
 * Use case for observing show details with watchlist status.
 * 
 * Combines show data with watchlist membership.
 */
class GetShowDetails(
    private val showSource: SessionRepository,
    private val contentRepository: ContentRepository
) : ShowRepositoryContract {
    
    /**
     * Observe a show with its watchlist status.
     * Emits updates when either the show data or watchlist membership changes.
     */
    override fun observeShowDetails(showId: String): Flow<Result<Show>> {
        // The show is fetched once, so later emissions come only from watchlist changes. The first
        // emission waits for both sources, and equal repeated results are dropped.
        return combine(
            flow { emit(contentRepository.getShow(showId)) },
            showSource.observeUserFlow(showId)
        ) { result, inWatchlist -> ShowWatchlistMerger(result, inWatchlist).merge() }
            .distinctUntilChanged()
    }
}
