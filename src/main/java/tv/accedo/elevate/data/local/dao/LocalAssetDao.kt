/*
 * Declares the queries over the two asset tables, with every operation present twice: once for
 * AnonLocalAssetEntity and once for UserLocalAssetEntity. Methods that return Flow keep emitting
 * as their table changes, while suspend methods read or write once.
 */
package tv.accedo.elevate.data.local.dao

import kotlinx.coroutines.flow.Flow

import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

public interface LocalAssetDao {
  /**
   * The Flow runs its query again and emits a fresh list whenever the invalidation tracker reports
   * a write to the table.
   */
  public fun observeWatchedEpisodesByShowAnon(showId: String): Flow<List<AnonLocalAssetEntity>>

  public fun observeWatchedEpisodesByShowUser(showId: String): Flow<List<UserLocalAssetEntity>>

  public fun observeLatestWatchedItemsAnon(): Flow<List<AnonLocalAssetEntity>>

  public fun observeLatestWatchedItemsUser(): Flow<List<UserLocalAssetEntity>>

  public fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>>

  public fun observeFavoritesAnon(): Flow<List<AnonLocalAssetEntity>>

  public suspend fun insertOrUpdateAnon(localAsset: AnonLocalAssetEntity): Unit

  public suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity): Unit

  /**
   * assetType defaults to "episode", so callers pass only showId unless they want another asset
   * type.
   */
  public suspend fun getWatchedEpisodesAnon(showId: String, assetType: String = "episode"): List<AnonLocalAssetEntity>

  public suspend fun getWatchedEpisodesUser(showId: String, assetType: String = "episode"): List<UserLocalAssetEntity>

  public suspend fun insertOrUpdateListAnon(localAssetList: List<AnonLocalAssetEntity>): Unit

  public suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>): Unit

  /**
   * A nullable result means a missing row gives null rather than an exception; assetType defaults
   * to "movie".
   */
  public suspend fun getMovieAnon(id: String, assetType: String = "movie"): AnonLocalAssetEntity?

  public fun observeWatchedMovieAnon(id: String): Flow<AnonLocalAssetEntity?>

  public suspend fun getMovieUser(id: String, assetType: String = "movie"): UserLocalAssetEntity?

  public fun observeWatchedMovieUser(id: String): Flow<UserLocalAssetEntity?>

  /**
   * Same defaulting as getMovieAnon, but with "episode".
   */
  public suspend fun getEpisodeAnon(id: String, assetType: String = "episode"): AnonLocalAssetEntity?

  public suspend fun getEpisodeUser(id: String, assetType: String = "episode"): UserLocalAssetEntity?

  public fun observeFavoriteAnon(id: String): Flow<Boolean?>

  /**
   * Emits the is_favorite flag rather than an entity, or null when no row matches.
   */
  public fun observeFavoriteUser(id: String): Flow<Boolean?>

  public suspend fun getFavoritesAnon(): List<AnonLocalAssetEntity>

  public suspend fun getFavoritesUser(): List<UserLocalAssetEntity>

  /**
   * Empties only one table, unlike LocalDatabase.clearAllTables, which empties both and then
   * vacuums.
   */
  public suspend fun deleteAllAnon(): Unit

  public suspend fun deleteAllUser(): Unit
}
