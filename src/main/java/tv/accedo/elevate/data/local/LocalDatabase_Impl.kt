/*
 * Implements the LocalDatabase schema on top of Room. createOpenHelper gives SQLite a
 * RoomOpenHelper whose delegate creates, drops and validates two tables with the same shape,
 * anon_local_asset and user_local_asset, at schema version 13. When the database opens, the
 * delegate stores the database handle and starts the invalidation tracker.
 * createInvalidationTracker registers both tables with that tracker, so observing queries run
 * again after writes. clearAllTables empties both tables in one transaction, then checkpoints the
 * write-ahead log and vacuums. The DAO is built on the first assetDao() call and shares this
 * database instance.
 */
package tv.accedo.elevate.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.dao.LocalAssetDao_Impl

import androidx.room.migration.Migration

import androidx.room.util.TableInfo

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class LocalDatabase_Impl : LocalDatabase() {
  /**
   * Built once on first access and then reused; Kotlin's lazy is synchronized by default, so
   * concurrent first calls to assetDao still get one instance.
   */
  private val _localAssetDao: Lazy<LocalAssetDao> = lazy {
    LocalAssetDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 13 passed to Delegate is the schema version. RoomOpenHelper compares the identity hash
    // stored in room_master_table with the first hash string below, also accepting the second,
    // legacy one, and runs migrations when the on-disk version differs.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(13) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Both tables have the same 18 columns, with booleans stored as INTEGER. Only
        // mpegStreamDetails may be null, and asset_id is the primary key, so there is at most one
        // row per asset id in each table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anon_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `is_premium_content` INTEGER NOT NULL, `isStarzplayContent` INTEGER NOT NULL, `isOsnContent` INTEGER NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `is_premium_content` INTEGER NOT NULL, `isStarzplayContent` INTEGER NOT NULL, `isOsnContent` INTEGER NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
        // The single fixed-id row of room_master_table records the identity hash; later opens
        // compare against it, and INSERT OR REPLACE keeps it to one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd32f018be1ec013d7842d1c9be1056d7')")
      }

      // When RoomOpenHelper falls back to a destructive migration, it calls this and then
      // createAllTables. Only the two entity tables are dropped here.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `anon_local_asset`")
        db.execSQL("DROP TABLE IF EXISTS `user_local_asset`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            // Registered callbacks take no action on this event
            _callbacks.get(_i)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            // Registered callbacks take no action on this event
            _callbacks.get(_i)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle is stored before the tracker installs its triggers and before user callbacks
        // receive onOpen, so all of them see an initialized database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Any FTS content-sync triggers are removed before migrations run, so table changes made
        // by the migration don't fire them.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds on disk. The first mismatch returns false along with both descriptions, and
      // RoomOpenHelper turns that into an IllegalStateException when the database opens.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAnonLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(18)
        // The primary-key position is 1 only for asset_id, matching PRIMARY KEY(asset_id), and 0
        // for every other column. Column equality compares name, type affinity, notNull and key
        // position, among other fields, so a migration that left title nullable would fail here.
        _columnsAnonLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("is_premium_content", TableInfo.Column("is_premium_content", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("isStarzplayContent", TableInfo.Column("isStarzplayContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("isOsnContent", TableInfo.Column("isOsnContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This is the only column with notNull set to false, matching its bare TEXT declaration in
        // createAllTables.
        _columnsAnonLocalAsset.put("mpegStreamDetails", TableInfo.Column("mpegStreamDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so a migration that adds an index to this table
        // makes the comparison fail.
        val _foreignKeysAnonLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAnonLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAnonLocalAsset: TableInfo = TableInfo("anon_local_asset", _columnsAnonLocalAsset, _foreignKeysAnonLocalAsset, _indicesAnonLocalAsset)
        val _existingAnonLocalAsset: TableInfo = TableInfo.read(db, "anon_local_asset")
        if (!_infoAnonLocalAsset.equals(_existingAnonLocalAsset)) {
          return RoomOpenHelper.ValidationResult(false,
              "anon_local_asset(tv.accedo.elevate.data.local.model.AnonLocalAssetEntity).\n Expected:\n"
              + _infoAnonLocalAsset + "\n Found:\n" + _existingAnonLocalAsset)
        }
        // user_local_asset is checked against the same expectations, and only if anon_local_asset
        // passed, so an anon mismatch is always the one reported first.
        val _columnsUserLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(18)
        _columnsUserLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("is_premium_content", TableInfo.Column("is_premium_content", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("isStarzplayContent", TableInfo.Column("isStarzplayContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("isOsnContent", TableInfo.Column("isOsnContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("mpegStreamDetails", TableInfo.Column("mpegStreamDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserLocalAsset: TableInfo = TableInfo("user_local_asset", _columnsUserLocalAsset, _foreignKeysUserLocalAsset, _indicesUserLocalAsset)
        val _existingUserLocalAsset: TableInfo = TableInfo.read(db, "user_local_asset")
        if (!_infoUserLocalAsset.equals(_existingUserLocalAsset)) {
          return RoomOpenHelper.ValidationResult(false,
              "user_local_asset(tv.accedo.elevate.data.local.model.UserLocalAssetEntity).\n Expected:\n"
              + _infoUserLocalAsset + "\n Found:\n" + _existingUserLocalAsset)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "d32f018be1ec013d7842d1c9be1056d7", "e01f0d2f30700b30f2cc747e5b3dcc3a")
    // The false argument sets the no-backup-directory flag off, so the file lives in the app's
    // normal databases directory under config.name.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    // The helper factory comes from the builder's configuration, so the concrete SQLite helper is
    // chosen there rather than here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Both tables are tracked, with no shadow-table or view mappings. A write to either table
    // marks it invalid, which prompts the DAO's Flow queries on that table to run again.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "anon_local_asset","user_local_asset")
  }

  /**
   * Throws if called on the main thread. Both deletes share one transaction, so if an exception
   * occurs the tables are rolled back together, and the finally block still runs the checkpoint
   * and the vacuum.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `anon_local_asset`")
      _db.execSQL("DELETE FROM `user_local_asset`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A FULL checkpoint copies the write-ahead log into the main database file so that VACUUM
      // can reclaim the freed pages. The cursor it returns is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so this list is empty and the autoMigrationSpecs map is not
    // read.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Lists the converter classes LocalAssetDao_Impl needs, so Room can match them against
    // converters supplied through the builder.
    _typeConvertersMap.put(LocalAssetDao::class.java, LocalAssetDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, consistent with the empty auto-migration list above.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Every call returns the same DAO instance held by _localAssetDao.
   */
  public override fun assetDao(): LocalAssetDao = _localAssetDao.value
}
