/*
 * Joins a channel result and a program result into one channel-program pair, copying the given
 * favourite flag onto the channel.
 */
package app.usecase

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

class ProgramDetailsCombiner {
    suspend operator fun invoke(
        channelResult: Result<Channel>,
        programResult: Result<Program>,
        isFavorite: Boolean
    ): Result<Pair<Channel, Program>> {
        val program = programResult.getOrNull()
        val channel = channelResult.getOrNull()
        return when {
            // If either input failed, the result is a failure with a new IllegalStateException,
            // and the original exceptions are dropped.
            program == null || channel == null -> Result.failure(IllegalStateException())
            else -> Result.success(channel.copy(isFavorite = isFavorite) to program)
        }
    }
}
