package app.offline.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.download.DownloadItemMovie

/**
 * A Flow implementation that maps emissions from an upstream StateFlow of download item maps
 * to the movie item with a specific movie ID.
 *
 * This class takes all download items and emits the movie stored under a specific movie ID.
 * It's used to extract a specific movie's download information from a map of all downloads.
 *
 * @param upstream The upstream StateFlow containing a map of all download items.
 * @param movieId The ID of the movie to look up in each emission.
 */
class MovieFlow(
    private val upstream: StateFlow<Map<String, Any?>>,
    private val movieId: String,
) : Flow<DownloadItemMovie?> {

    /**
     * Collects emissions from the upstream flow and emits the movie item with the specified ID.
     *
     * This method is a suspending function that collects the items from the upstream StateFlow
     * and emits the matching movie to the downstream collector.
     *
     * @param collector The downstream FlowCollector that will receive the movie item.
     */
    override suspend fun collect(collector: FlowCollector<DownloadItemMovie?>) {
        // A StateFlow never completes, so this suspends until the collecting coroutine is
        // cancelled. The current map is delivered first, so collectors get a value at once.
        upstream.collect(
            MovieCollector(
                downstream = collector,
                movieId = movieId,
            )
        )
    }

    /**
     * A FlowCollector implementation that maps emissions from the upstream StateFlow
     * to the movie item with a specific movie ID.
     *
     * This class is used by MovieFlow to look up the movie in each upstream emission
     * and forward it to the downstream collector.
     *
     * @param downstream The downstream FlowCollector that will receive the movie items.
     * @param movieId The ID of the movie to look up.
     */
    class MovieCollector(
        private val downstream: FlowCollector<DownloadItemMovie?>,
        private val movieId: String,
    ) : FlowCollector<Map<String, Any?>> {
        /**
         * Emits the item stored under the movie ID to the downstream collector.
         *
         * If there is no movie item under that ID, null is emitted.
         *
         * @param value A map containing download items, where keys are content IDs.
         */
        override suspend fun emit(value: Map<String, Any?>) {
            // The safe cast gives null when the key is absent, the value is null, or the value is
            // not a movie. A downstream null means "not downloaded as a movie". Each upstream map
            // is emitted even if this movie is unchanged.
            val movie = value[movieId] as? DownloadItemMovie
            // Emit to downstream
            downstream.emit(movie)
        }
    }
}
