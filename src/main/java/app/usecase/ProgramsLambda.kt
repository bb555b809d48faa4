/*
 * Builds a flow body that emits a channel's programs between fromTime and toTime as one Result,
 * failures included.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

        fun ProgramsLambda(
    owner: ContentRepositoryUseCase,
    channelId: String,
    fromTime: Long,
    toTime: Long
): suspend FlowCollector<Result<List<Program>>>.() -> Unit = {
    emit(owner.contentRepository.getRecentState(channelId, fromTime, toTime))
}
