/*
 * Emits a single result with the program details for one channel, taken from the use case's
 * repository.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

class ProgramDetailsCollector(private val useCase: ProgramDetailsUseCase, private val channelId: String) {
    suspend fun collect(collector: FlowCollector<Result<Channel>>) {
        collector.emit(useCase.contentRepository.getProgramDetails(channelId))
    }
}
