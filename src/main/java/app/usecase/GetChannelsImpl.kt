package app.usecase

import app.session.GetChannelsContract as GetChannels
import java.time.LocalDateTime
import kotlinx.coroutines.flow.flow
import app.data2.ContentRepository

class GetChannelsImpl(
    private val contentRepository: ContentRepository
) : GetChannels {
    /**
     * Emits the channels once each time the flow is collected; none when they can't be had.
     */
    override operator fun invoke(from: LocalDateTime, to: LocalDateTime) = flow {
        emit(contentRepository.getWatchlistState().getOrDefault(emptyList()))
    }
}
