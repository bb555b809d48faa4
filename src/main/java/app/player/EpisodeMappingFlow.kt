/*
 * Turns a flow of episode-list results into a flow of Unit signals, rebuilding the view model's
 * media from each successful list and the episode currently held in model.media.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal class EpisodeMappingFlow(
    private val upstream: Flow<Result<List<Episode>>>,
    private val model: BrightcoveViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(EpisodeMappingFlowCollector(collector, model))
    }

    private class EpisodeMappingFlowCollector(
        private val downstream: FlowCollector<Unit>,
        private val model: BrightcoveViewModel,
    ) : FlowCollector<Result<List<Episode>>> {

        override suspend fun emit(value: Result<List<Episode>>) {
            // A success needs model.media set with an Episode asset, or the !! or the cast throws.
            value
                .onSuccess { episodes ->
                    model.media = createMedia(episodes, model.media!!.asset as Episode)
                }
                .onFailure {
                    it.printStackTrace()
                }

            // Runs after failures too, so downstream gets one Unit per upstream value.
            downstream.emit(Unit)
        }
    }
}
