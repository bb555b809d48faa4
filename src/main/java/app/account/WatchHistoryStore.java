/*
 * Store of favourites and watch progress, with Flows for reading and suspending calls for writing.
 * Every read and write takes isLoggedIn, so callers must pass the current sign-in state on each
 * call.
 */
package app.account;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.Episode;
import tv.accedo.elevate.domain.model.Movie;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WatchHistoryStore {
  Object deleteUserData(Continuation<? super Unit> continuation);
  
  Flow<List<Asset>> observeFavoriteAssets(boolean isLoggedIn);
  
  Flow<Boolean> observeFavoriteContent(String assetId, boolean isLoggedIn);
  
  Flow<List<Asset>> observeWatchedAssets(boolean isLoggedIn);
  
  Flow<List<Episode>> observeWatchedEpisodes(String seriesId, boolean isLoggedIn);
  
  Flow<Movie> observeWatchedMovie(String movieId, boolean isLoggedIn);
  
  Object updateFavorite(Asset asset, boolean favorite, boolean isLoggedIn, Continuation<? super Unit> continuation);
  
  Object updateList(List<? extends Asset> assets, boolean isLoggedIn, Continuation<? super Unit> continuation);
  
  /**
   * Position and duration arrive as two separate longs rather than a ratio, so the store receives
   * both raw values.
   */
  Object updateWatchedProgress(Asset asset, long position, long duration, boolean isLoggedIn, Continuation<? super Unit> continuation);
}
