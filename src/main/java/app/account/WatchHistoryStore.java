package app.account;

import java.util.List;

import cg.f_2;
import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.Episode;
import tv.accedo.elevate.domain.model.Movie;

import uc.x_2;
import yc.d_2;

/**
 * Every read and write takes isLoggedIn, so one call serves both signed-in and signed-out users.
 */
public interface WatchHistoryStore {
  Object deleteUserData(d_2<? super x_2> continuation);
  
  f_2<List<Asset>> observeFavoriteAssets(boolean isLoggedIn);
  
  f_2<Boolean> observeFavoriteContent(String assetId, boolean isLoggedIn);
  
  f_2<List<Asset>> observeWatchedAssets(boolean isLoggedIn);
  
  f_2<List<Episode>> observeWatchedEpisodes(String seriesId, boolean isLoggedIn);
  
  f_2<Movie> observeWatchedMovie(String movieId, boolean isLoggedIn);
  
  Object updateFavorite(Asset asset, boolean favorite, boolean isLoggedIn, d_2<? super x_2> continuation);
  
  Object updateList(List<? extends Asset> assets, boolean isLoggedIn, d_2<? super x_2> continuation);
  
  /**
   * Progress is passed as a position plus the total duration, both as long.
   */
  Object updateWatchedProgress(Asset asset, long position, long duration, boolean isLoggedIn, d_2<? super x_2> continuation);
}
