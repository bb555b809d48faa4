package app.usecase

import kotlinx.coroutines.flow.FlowCollector

class ProgramDetailsCollector(private val useCase: ProgramDetailsUseCase, private val programId: String) {
    /**
     * Emits one Result per collect call from the program-details fetch.
     */
    suspend fun collect(collector: FlowCollector<Result<*>>) {
        collector.emit(useCase.contentRepository.getProgramDetails())
    }
}
