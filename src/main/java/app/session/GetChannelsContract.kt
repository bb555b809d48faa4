package app.session

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel

/** The guide's channels for the days from..to. */
interface GetChannelsContract {
    operator fun invoke(from: LocalDateTime, to: LocalDateTime): Flow<List<Channel>>
}
