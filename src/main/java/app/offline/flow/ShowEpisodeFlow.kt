package app.offline.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

/**
 * A Flow implementation that filters emissions from an upstream StateFlow of download item maps
 * based on a specific show ID.
 *
 * This class is designed to observe downloaded episodes for a particular show from the
 * map of download items and emit only the episodes that belong to the specified show.
 *
 * @param upstream The upstream StateFlow containing a map of all download items.
 * @param showId The ID of the show whose episodes should be filtered and emitted.
 */
class ShowEpisodeFlow(
    private val upstream: StateFlow<Map<String, Any?>>,
    private val showId: String,
) : Flow<List<DownloadItemEpisode>> {

    /**
     * Collects episodes for the specific show and emits them to the downstream flow.
     *
     * This method filters all downloaded items to include only episodes with matching show ID
     * from the upstream StateFlow and emits them to the downstream collector.
     *
     * @param collector The downstream FlowCollector that will receive the filtered episode list.
     */
    override suspend fun collect(collector: FlowCollector<List<DownloadItemEpisode>>) {
        // Collect from upstream
        upstream.collect(
            ShowEpisodeCollector(
                downstream = collector,
                showId = showId,
            )
        )
    }

    /**
     * A FlowCollector implementation that filters emissions from the upstream StateFlow
     * to only emit episodes belonging to a specific show.
     *
     * This class is used by ShowEpisodeFlow to filter the entire
     * collection of download items to only the episodes belonging to the target show,
     * then forwards the filtered result to the downstream collector.
     *
     * @param downstream The downstream FlowCollector that will receive the filtered emissions.
     * @param showId The ID of the show used to filter episodes.
     */
    class ShowEpisodeCollector(
        private val downstream: FlowCollector<List<DownloadItemEpisode>>,
        private val showId: String,
    ) : FlowCollector<Map<String, Any?>> {
        /**
         * Filters the collected items and emits only episodes belonging to the specified show.
         *
         * This method filters the values of the map of all download items to only episodes with
         * matching show ID and emits the filtered list to the downstream collector.
         *
         * @param value A map containing all download items, where keys are content IDs.
         */
        override suspend fun emit(value: Map<String, Any?>) {
            // filterIsInstance drops null values and every item that is not an episode, such as
            // movies. Map keys are ignored, and the upstream order of values is kept. A show with
            // no downloads yields an empty list, never null. Every upstream map is filtered and
            // emitted, even when this show's episodes did not change. Because the source is a
            // conflated StateFlow, a slow collector can miss intermediate maps.
            val episodes = value.values.filterIsInstance<DownloadItemEpisode>()
            // Emit to downstream
            downstream.emit(episodes.filter { it.showId == showId })
        }
    }
}
