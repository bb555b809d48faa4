/*
 * Builds a cold flow whose body is a ProgramsLambda given this use case, the channel id and the
 * time range, so nothing runs until collection.
 */
package app.usecase

import app.data2.ContentRepository
import app.session.ContentRepositoryContract
import kotlinx.coroutines.flow.flow

/**
 * Use case wrapper for ContentRepositoryContract.
 */
class ContentRepositoryUseCase(
    val contentRepository: ContentRepository
) : ContentRepositoryContract {
    override fun invoke(channelId: String, fromTime: Long, toTime: Long) =
        flow(ProgramsLambda(this, channelId, fromTime, toTime))
}
