/*
 * Builds a flow body that fetches a channel's programs between fromTime and toTime and emits one
 * Result, holding either the program whose mediaId matches or the program airing now when mediaId
 * is null or empty.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

fun ProgramDetailsLambda(
    owner: ProgramDetailsUseCase,
    channelId: String,
    fromTime: Long,
    toTime: Long,
    mediaId: String?
) : suspend FlowCollector<Result<Program>>.() -> Unit = {
    emit(
        owner.contentRepository.getRecentState(channelId, fromTime, toTime).let { programsResult ->
            when {
                // The !! cannot fail because a failed Result always carries its exception, which
                // is rewrapped here as a Result of Program.
                programsResult.isFailure -> Result.failure(programsResult.exceptionOrNull()!!)
                else -> runCatching {
                    val programs = programsResult.getOrThrow()
                    when {
                        // If no program matches, first throws NoSuchElementException, and
                        // runCatching turns it into a failed Result.
                        !mediaId.isNullOrEmpty() -> programs.first { program ->
                            program.mediaId == mediaId
                        }
                        else -> {
                            // the current time is read again for every program checked
                            programs.first { program ->
                                val currentTimestamp = System.currentTimeMillis()
                                // Both bounds are inclusive, so a program running from 1000 to
                                // 2000 matches at 1000 and also at 2000.
                                program.startTime <= currentTimestamp && currentTimestamp <= program.endTime
                            }
                        }
                    }
                }
            }
        }
    )
}
