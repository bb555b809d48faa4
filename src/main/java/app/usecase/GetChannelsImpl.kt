package app.usecase

import domain.GetChannels
import kotlinx.coroutines.flow.flow
import repository.ContentRepository

class GetChannelsImpl(
    private val contentRepository: ContentRepository
) : GetChannels {
    /**
     * Emits one watchlist state each time the flow is collected.
     */
    override operator fun invoke() = flow {
        emit(contentRepository.getWatchlistState())
    }
}
