/*
 * Registers local storage with Hilt at application scope. It binds three implementations to the
 * account interfaces they serve, and the companion provides one Room database plus its asset DAO.
 * The database builder chains explicit migrations from schema version 7 onward, and wipes tables
 * only when no path is registered. provideLocalAssetDao depends on provideLocalDatabase, so the
 * DAO always comes from the single shared database.
 */
package tv.accedo.elevate.data.local.di

import android.content.Context
import android.os.Debug

import androidx.room.Room

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import app.account.AnalyticsTracker
import app.account.WatchHistoryStore
import app.account.UserSessionStore

import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
internal abstract class LocalModule {
  @Binds @Singleton abstract fun bindLocalDataSource(localDataSource: LocalDataSourceImpl): WatchHistoryStore

  @Binds @Singleton abstract fun bindLocalUserAccountDataSource(localUserAccountDataSource: LocalUserAuthDataSourceImpl): UserSessionStore

  @Binds @Singleton abstract fun bindLocalAnalyticsDataSourceHelper(localUserAccountDataSource: LocalAnalyticsDataSourceHelperImpl): AnalyticsTracker

  companion object {
    /**
     * This is the on-disk database file name; if it changes, Room opens a new, empty file instead
     * of migrating the existing one.
     */
    private const val DATABASE_NAME = "local_asset"

    /**
     * Migration from version 7 to 8, adding the cue-points column to db tables
     * [UserLocalAssetEntity] and [AnonLocalAssetEntity]
     */
    private val MIGRATION_7_8 =
      object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
          // SQLite requires a default when a NOT NULL column is added to a table that already has
          // rows, so every existing row receives '[]'.
          database.execSQL("ALTER TABLE user_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
          database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
        }
      }

    /**
     * Migration from version 8 to 9, removing cue-points column from db tables
     * [UserLocalAssetEntity] and [AnonLocalAssetEntity]; failures are ignored
     */
    private val MIGRATION_8_9 =
      object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
          runCatching {
            database.execSQL("ALTER TABLE user_local_asset DROP COLUMN cue_points")
            database.execSQL("ALTER TABLE anon_local_asset DROP COLUMN cue_points")
          }
        }
      }

    /**
     * Migration from version 9 to 10, adding premium content column to db tables
     * [UserLocalAssetEntity] and [AnonLocalAssetEntity]; failures are ignored
     */
    private val MIGRATION_9_10 =
      object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
          runCatching {
            database.execSQL("ALTER TABLE user_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
            database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
          }
        }
      }

    @Provides
    @Singleton
    fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase {
      val builder = Room.databaseBuilder(context, LocalDatabase::class.java, DATABASE_NAME)
      // Room runs registered migrations in sequence, so a version 7 file passes through 7→8, 8→9
      // and 9→10, in that order, up to the version LocalDatabase declares.
      builder.addMigrations(MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10)
      // If the stored version has no registered path, for example a version 6 install, Room drops
      // and recreates the tables, so saved assets are lost instead of the open failing.
      builder.fallbackToDestructiveMigration()
      // Room otherwise throws on main-thread queries; this lifts that check only when a debugger
      // is attached at the moment the database is built.
      if (Debug.isDebuggerConnected()) builder.allowMainThreadQueries()
      return builder.build()
    }

    @Provides @Singleton fun provideLocalAssetDao(db: LocalDatabase): LocalAssetDao = db.assetDao()
  }
}
