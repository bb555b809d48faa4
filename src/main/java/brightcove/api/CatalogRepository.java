/*
 * Suspending lookups of Brightcove videos by video, series, season, playlist and channel, plus a
 * non-suspending invalidateCache keyed by language.
 */
package brightcove.api;

import java.util.List;

import tv.accedo.elevate.service.brightcove.model.BCOVVideo;
import kotlin.coroutines.Continuation;

public interface CatalogRepository {
    Object getVideo(String videoId, Continuation<? super BCOVVideo> continuation);

    Object getSeasons(String seriesId, Continuation<? super List<BCOVVideo>> continuation);

    /**
     * Only getPlaylist pages with offset and limit; the other list calls take no paging arguments.
     */
    Object getPlaylist(String playlistId, int offset, int limit, Continuation<? super List<BCOVVideo>> continuation);

    void invalidateCache(String lang);

    Object getEpisodes(String seriesId, String seasonId, Continuation<? super List<BCOVVideo>> continuation);

    Object getChannels(Continuation<? super List<BCOVVideo>> continuation);

    Object getPrograms(String channelId, Continuation<? super List<BCOVVideo>> continuation);
}
