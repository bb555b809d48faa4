package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Program

/** The programmes of a channel between two times (epoch ms). */
interface ContentRepositoryContract {
    operator fun invoke(channelId: String, fromTime: Long, toTime: Long): Flow<Result<List<Program>>>
}
