package app.usecase

import domain.GetEpisode
import kotlinx.coroutines.flow.flow
import app.data2.ContentRepository

/**
 * Implementation of GetEpisode use case.
 * Responsibility: Fetch single episode details by ID.
 */
class GetEpisodeImpl(
    private val contentRepository: ContentRepository
) : GetEpisode {
    /**
     * Emits exactly one episode per collection. Repository exceptions reach the collector.
     */
    override operator fun invoke(episodeId: String) = flow {
        emit(contentRepository.getEpisode(episodeId))
    }
}
