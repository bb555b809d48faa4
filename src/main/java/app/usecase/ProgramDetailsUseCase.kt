package app.usecase

import account.FavoriteRepositoryImpl
import app.data2.ContentRepository
import app.data2.SessionRepository
import app.session.ProgramDetailsProvider
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ProgramDetailsUseCase(
    channelRepository: FavoriteRepositoryImpl,
    val contentRepository: ContentRepository
) : ProgramDetailsProvider {
    private val channelRepository: SessionRepository = channelRepository

    /**
     * The channel, whether it is a favourite, and its programme between startTime and endTime
     * whose media id is programId, or the one live at the time when programId is empty. The
     * favourite flag follows the user's changes.
     */
    override fun observePageLayoutInfo(channelId: String, programId: String, startTime: Long, endTime: Long) =
        combine(
            flow(ProgramDetailsCollector(this, channelId)::collect),
            flow(ProgramDetailsLambda(this, channelId, startTime, endTime, programId)),
            channelRepository.observeUserFlow(channelId),
            ProgramDetailsCombiner()::invoke,
        ).map { result -> result.map { (channel, program) -> Triple(channel, channel.isFavorite, program) } }
}
