package app.data2;

import java.util.List;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.Episode;
import tv.accedo.elevate.domain.model.Movie;
import tv.accedo.elevate.domain.model.Show;

import uc.k_2;
import uc.x_2;

/**
 * Methods that take a continuation may return a suspension marker instead of the result.
 * getSeasons, getWatchHistory and searchAssets take a raw continuation, so their result type is
 * unchecked.
 */
public interface ContentRepository {
   void clearCache();

   Object getAssetsPage(String id, int page, int pageSize, yc.d_2<? super k_2<? extends ui.PagedResult<? extends Asset>>> continuation);

   k_2.a_2 getDownloadState();

   Object getEpisode(String id, yc.d_2<? super k_2<Episode>> continuation);

   Object getEpisodes(String id, String type, yc.d_2<? super k_2<? extends List<Episode>>> continuation);

   k_2.a_2 getHomeState();

   Object getMovie(String id, yc.d_2<? super k_2<Movie>> continuation);

   int getPageSize();

   k_2.a_2 getRecentState();

   Object getRelatedAssets(String id, String type, yc.d_2<? super k_2<? extends ui.PagedResult<? extends Asset>>> continuation);

   k_2.a_2 getSearchState();

   Object getSeasons(String id, String type, yc.d_2 continuation);

   Object getShow(String id, yc.d_2<? super k_2<Show>> continuation);

   Object getSimilarAssets(String id, String type, yc.d_2<? super k_2<? extends ui.PagedResult<? extends Asset>>> continuation);

   Object getWatchHistory(String id, String type, yc.d_2 continuation);

   k_2.a_2 getWatchlistState();

   /**
    * This returns a Boolean wrapper, so the result can be null as well as true or false.
    */
   Boolean isParentalLocked();

   Object refreshContent(yc.d_2<? super x_2> continuation);

   Object searchAssets(String id, String type, yc.d_2 continuation);
}
