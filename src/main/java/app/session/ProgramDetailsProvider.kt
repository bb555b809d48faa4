package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * A programme of a channel with the channel and whether the channel is a favourite of the user.
 * An empty program id stands for the programme live at the time.
 */
interface ProgramDetailsProvider {
    fun observePageLayoutInfo(
        channelId: String,
        programId: String,
        startTime: Long,
        endTime: Long,
    ): Flow<Result<Triple<Channel, Boolean, Program>>>
}
