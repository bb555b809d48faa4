/*
 * Declares the content-loading contract. It fetches single movies, shows and episodes, seasons and
 * episode lists, paged, related and similar assets, and channel details and program listings
 * between two times. It also covers search, watch history and the watchlist, plus cache clearing,
 * a content refresh, the page size and the parental lock state.
 */
package app.data2;

import java.util.List;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.Channel;
import tv.accedo.elevate.domain.model.Episode;
import tv.accedo.elevate.domain.model.Movie;
import tv.accedo.elevate.domain.model.Program;
import tv.accedo.elevate.domain.model.Show;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a continuation may return a suspension marker instead of the result.
 */
public interface ContentRepository {
   void clearCache();

   Object getAssetsPage(String id, int page, int pageSize, Continuation<? super Result<? extends ui.PagedResult<? extends Asset>>> continuation);

   /**
    * Returns a Result directly without suspending, as getHomeState and getSearchState also do.
    */
   Result<?> getDownloadState();

   Object getEpisode(String id, Continuation<? super Result<Episode>> continuation);

   Object getEpisodes(String id, String type, Continuation<? super Result<? extends List<Episode>>> continuation);

   Result<?> getHomeState();

   Object getMovie(String id, Continuation<? super Result<Movie>> continuation);

   int getPageSize();

   Object getProgramDetails(String channelId, Continuation<? super Result<Channel>> continuation);

   /**
    * fromTime and toTime bound the listing, passed as plain long values.
    */
   Object getRecentState(String channelId, long fromTime, long toTime, Continuation<? super Result<? extends List<Program>>> continuation);

   Object getRelatedAssets(String id, String type, Continuation<? super Result<? extends ui.Page<? extends Asset>>> continuation);

   Result<?> getSearchState();

   Object getSeasons(String id, String type, Continuation<? super Result<ui.Page<Show>>> continuation);

   Object getShow(String id, Continuation<? super Result<Show>> continuation);

   Object getSimilarAssets(String id, String type, Continuation<? super Result<? extends ui.Page<? extends Asset>>> continuation);

   Object getWatchHistory(String id, String type, Continuation<? super Result<ui.Page<Movie>>> continuation);

   Object getWatchlistState(Continuation<? super Result<? extends List<Channel>>> continuation);

   /**
    * The boxed Boolean return type allows null as well as true or false.
    */
   Boolean isParentalLocked();

   /**
    * The continuation receives only Unit here, not a Result as in every other suspending method of
    * this interface.
    */
   Object refreshContent(Continuation<? super Unit> continuation);

   Object searchAssets(String id, String type, Continuation<? super Result<ui.Page<Asset>>> continuation);
}
